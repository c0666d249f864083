/* Stand-in for the JEUS application server's jeus.util.message.JeusMessage: the base of the
 * message catalogs; each catalog registers its ids with jeus.util.ErrorMsgManager.init. */
package jeus.util.message;

public abstract class JeusMessage {
}
