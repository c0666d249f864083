/*
 * Carries a Serializable payload as a JMS ObjectMessage. setObject stores a private copy made by a
 * serialize and deserialize round trip, while marshal and unmarshal move the payload through
 * ProtocolUtil. clearBody stashes the current object so that recoverBody can restore it.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;

import jeus.jms.common.util.JMSExceptionFactory;
import jeus.jms.common.util.ProtocolUtil;
import jeus.util.ErrorMsgManager;
import jeus.util.Serializer;
import jeus.util.message.JeusMessage_JMS;

public class ObjectMessageImpl extends ClientMessage
    implements ObjectMessage
{
    private Serializable object;
    private Serializable oldObject;

    public ObjectMessageImpl()
    {
        super((byte) 79);
    }

    public ObjectMessageImpl(MetaHeader metaHeader)
    {
        super(metaHeader);
    }

    public ObjectMessageImpl(Serializable object) throws JMSException
    {
        super((byte) 79);
        setObject(object);
    }

    /**
     * The clone shares the same payload reference rather than making a new copy, and the stashed
     * oldObject is not carried over.
     */
    @Override
    public Object clone()
    {
        ObjectMessageImpl ret = (ObjectMessageImpl) getMessageClone();
        ret.object = this.object;
        return ret;
    }

    /**
     * checkOutputStream runs before any change, so if it throws, the current body is left
     * unchanged. A null payload skips serialization entirely.
     */
    public void setObject(Serializable object) throws JMSException
    {
        checkOutputStream();
        if (object == null)
        {
            this.object = null;
            return;
        }
        try
        {
            // keep a private copy by serializing and deserializing the object
            Serializer serial = new Serializer();
            byte[] byteObject = serial.serialize(object);		            
            this.object = deserializeInnerData(byteObject); 
        }
        catch (Exception e)
        {
          // Any failure in the round trip, such as a non-serializable field inside the object, is
          // wrapped in a JMSException, and the old payload is kept.
          throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4230), e);          
        }
    }
    
    private Serializable deserializeInnerData(byte[] byteObject) throws JMSException
    {
        try
        {
            Serializer serial = new Serializer();
            return (Serializable) serial.deserialize(byteObject);
        }
        catch (Exception e)
        {
          throw JMSExceptionFactory.createJMSException(ErrorMsgManager.getLocalizedString(JeusMessage_JMS._4230), e);          
        }
    }
    
    public Serializable getObject() throws JMSException
    {
        return this.object;       
    }

    @Override
    public void clearBody()
    {
    	// Only the first clear is stashed, so repeated clears without a recovery keep the original
    	// body instead of overwriting it with null.
    	if (this.oldObject == null)
    	{
    		this.oldObject = this.object;
    	}
    	
        this.object = null;

        super.clearBody();
    }

    @Override
    protected void recoverBody()
    {
    	// If the body was null when it was cleared, nothing was stashed, so the body stays null.
    	if (this.oldObject != null)
    	{
    		this.object = this.oldObject;
    		this.oldObject = null;
    	}
    }

    @Override
    public void marshal(DataOutput output)
    throws IOException
    {
        ProtocolUtil.writeObject(this.object, output);
    }

    @Override
    public void unmarshal(DataInput input)
    throws IOException
    {	
    	this.object = (Serializable) ProtocolUtil.readObject(input);
    }

    @Override
    public String toString()
    {
        return "ObjectMessage " + super.toString();
    }
}
