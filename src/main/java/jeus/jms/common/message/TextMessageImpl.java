/*
 * Holds a text message body as one String, sent through ProtocolUtil. On recovery it restores the
 * text saved by the first clearBody.
 */
package jeus.jms.common.message;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.TextMessage;

import jeus.jms.common.util.ProtocolUtil;

public class TextMessageImpl extends ClientMessage implements TextMessage, Cloneable {
	private String text;
	private String oldText;

	public TextMessageImpl() {
		super((byte) 84);
	}

	public TextMessageImpl(MetaHeader metaHeader) {
		super(metaHeader);
	}

	public TextMessageImpl(String text) throws JMSException {
		super((byte) 84);
		setText(text);
	}

	public void setText(String text) throws JMSException {
		checkOutputStream();
		this.text = text;
	}

	public String getText() throws JMSException {
		return text;
	}

	@Override
	public void clearBody() {
		// Only the first clear saves the text, so recovery returns the body from before any clear.
		if (oldText == null)
			oldText = text;
		text = null;
		super.clearBody();
	}

	@Override
	protected void recoverBody() {
		if (oldText != null) {
			text = oldText;
			oldText = null;
		}
	}

	@Override
	void marshal(DataOutput out) throws IOException {
		ProtocolUtil.writeString(text, out);
	}

	@Override
	void unmarshal(DataInput in) throws IOException {
		text = ProtocolUtil.readString(in);
	}

	@Override
	public long getEstimatedLength() {
		// Counts two bytes per char in long arithmetic, so 5 chars give 10 and a very long text
		// does not overflow int; no text gives 0.
		return text == null ? 0 : text.length() * 2L;
	}

	@Override
	public Object clone() {
		TextMessageImpl message = (TextMessageImpl) getMessageClone();
		// Strings are immutable, so sharing the reference is enough.
		message.text = text;
		return message;
	}

	@Override
	public String toString() {
		return "TextMessage " + super.toString();
	}
}
