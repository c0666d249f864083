/* Stand-in for the JEUS application server's jeus.store.StoreRid: the id of a record in the
 * store; it stays the same across updates and restarts. */
package jeus.store;

public final class StoreRid {
	private final long id;

	public StoreRid(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof StoreRid && ((StoreRid) obj).id == id;
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public String toString() {
		return "rid:" + id;
	}
}
