/* Stand-in for the JEUS application server's jeus.xml.binding.jeusDD.StorageType: the storage element of older
 * versions; its content is not used (the current store is configured by persistence-store). */
package jeus.xml.binding.jeusDD;

public class StorageType {
}
