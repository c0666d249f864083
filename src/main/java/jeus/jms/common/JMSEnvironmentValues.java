/*
 * Computes the JMS working directories once, at class load, from the platform properties class if
 * the class loader can find it. When that class is missing or its JEUS_HOME is null, every path
 * stays null. The file-message and client getters then fall back to the JeusJMSProperties working
 * directories.
 */
package jeus.jms.common;

import java.io.File;

import jeus.jms.server.cluster.facility.JMSClusterService;

public class JMSEnvironmentValues {
	
	static final String fs = File.separator;
	
	static String SERVER_WORKDIR;
	static String SERVER_FILEMSG_DIR;
	static String CLIENT_WORKDIR;
	static String LOG_HOME;
	static {
	    // Loaded by name; a missing class is not an error and leaves every path null.
	    Class jp = null;
	    try {
            jp = JMSEnvironmentValues.class.getClassLoader().loadClass("jeus.util.JeusProperties");
        } catch (ClassNotFoundException e) {
        	jp = null;
        }
	    
	    if (jp != null) {
    		try {
                String JEUS_HOME = (String)jp.getField("JEUS_HOME").get(null);
    	   
                if (JEUS_HOME != null) {
    	   	        LOG_HOME = (String)jp.getField("JEUS_LOG_HOME").get(null);
                  
                    // With log home L and broker B this gives L/jms/B, so file messages go to
                    // L/jms/B/filemsgs and the client to L/jms/B/client. With no broker name it is
                    // L/jms.
                    SERVER_WORKDIR = LOG_HOME + fs +
                                          "jms" + (JMSClusterService.LOCAL_BROKER_NAME == null ?
                                                   "" :
                                                   fs + JMSClusterService.LOCAL_BROKER_NAME);
                    
                    SERVER_FILEMSG_DIR = SERVER_WORKDIR + fs + "filemsgs";
                    CLIENT_WORKDIR = SERVER_WORKDIR + fs + "client";
           
                } else {
           	        LOG_HOME = null;
                    SERVER_WORKDIR = null;
                    SERVER_FILEMSG_DIR = null;
                    CLIENT_WORKDIR = null;
                }
           
    		} catch (Exception e) { 
    			// Any reflection failure is rethrown unchecked, which makes the class fail to
    			// initialize.
    			throw new RuntimeException(e.getMessage());
            }
    	} else {
       	    LOG_HOME = null;
            SERVER_WORKDIR = null;
            SERVER_FILEMSG_DIR = null;
            CLIENT_WORKDIR = null;
        }
	}
	
	public static String getServerEmbeddedDBDir() {
		return getServerEmbeddedDBDir(JMSClusterService.LOCAL_BROKER_NAME);
	}
	
	/**
	 * Built from LOG_HOME rather than SERVER_WORKDIR, so the given broker name is always included:
	 * L/jms/B/db.
	 */
	public static String getServerEmbeddedDBDir(String brokerName) {
		return LOG_HOME + fs + "jms" + fs + brokerName + fs + "db";
	}
	
	public static String getServerFileMsgDir() {
		if (SERVER_FILEMSG_DIR == null) {
			return JeusJMSProperties.getServerWorkingDir();
		}
		return SERVER_FILEMSG_DIR;
	}
	
	public static String getClientWorkDir() {
		if (CLIENT_WORKDIR == null) {
			return JeusJMSProperties.getClientWorkingDir();
		}
		return CLIENT_WORKDIR;
	}
	
	public static String getClientEmbeddedDBDir() {
		// Appends logs/db to whichever client directory applies, including the fallback.
		return getClientWorkDir() + fs + "logs" + fs + "db";
	}

}
