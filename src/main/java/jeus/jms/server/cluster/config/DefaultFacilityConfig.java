/*
 * Keeps a broker's facilities of one kind in three insertion-ordered collections: base and
 * additional facilities keyed by getKey, and a set of keys to remove. merge adds the other
 * config's additional facilities whose keys are new here, and keeps in the removal set only the
 * keys the other config also lists. isMergable requires every incoming base facility to exist here
 * and agree with the local one. It also requires any incoming additional facility that shares a
 * key to agree.
 */
package jeus.jms.server.cluster.config;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DefaultFacilityConfig<S extends AbstractFacilityInfo> implements Config {
	protected Map<Object, S> baseFacilities;

	protected Map<Object, S> additionalFacilities;

	protected Set<Object> removalFacilities;

	public DefaultFacilityConfig() {
		baseFacilities = new LinkedHashMap<Object, S>();
		additionalFacilities = new LinkedHashMap<Object, S>();
		removalFacilities = new LinkedHashSet<Object>();
	}

	public void addBaseFacility(S facilityInfo) {
		// A facility with the same key replaces the earlier one.
		baseFacilities.put(facilityInfo.getKey(), facilityInfo);
	}

	@SuppressWarnings("unchecked")
	public void merge(Config config) {
		// The exact-class check means a subclass config never merges into a base-class config, or
		// the reverse.
		if (!(config instanceof DefaultFacilityConfig) || getClass() != config.getClass()) {
			return;
		}
		DefaultFacilityConfig<S> facilityConfig = (DefaultFacilityConfig<S>) config;

		for (S facilityInfo : facilityConfig.getAdditionalFacilities().values()) {
			// Existing entries win: an incoming additional facility whose key is already present
			// is dropped, not replaced.
			if (!additionalFacilities.containsKey(facilityInfo.getKey())) {
				additionalFacilities.put(facilityInfo.getKey(), facilityInfo);
			}
		}
		// The removal set becomes its intersection with the other's; for example {a,b} here and
		// {b,c} there leaves {b}. Base facilities are not touched by merge.
		for (Iterator<Object> it = removalFacilities.iterator(); it.hasNext();) {
			Object facilityInfoKey = it.next();
			if (!facilityConfig.getRemovalFacilities().contains(facilityInfoKey)) {
				it.remove();
			}
		}
	}

	public void demerge(String brokerName) {
	}

	@SuppressWarnings({ "unchecked" })
	public boolean isMergable(Config config) {
		if (!(config instanceof DefaultFacilityConfig) || getClass() != config.getClass()) {
			return false;
		}
		DefaultFacilityConfig<S> facilityConfig = (DefaultFacilityConfig<S>) config;
		return compareBase(facilityConfig.getBaseFacilities())
				&& compareAdditional(facilityConfig.getAdditionalFacilities());
	}

	private boolean compareBase(Map<Object, S> facilities) {
		for (S facilityInfo : facilities.values()) {
			S baseFacilityInfo = baseFacilities.get(facilityInfo.getKey());
			// A base key missing here, or a local info that refuses the incoming one, fails the
			// whole check.
			if (baseFacilityInfo == null || !baseFacilityInfo.isMergable(facilityInfo)) {
				return false;
			}
		}
		return true;
	}

	private boolean compareAdditional(Map<Object, S> facilities) {
		for (S facilityInfo : facilities.values()) {
			S additionalFacilityInfo = additionalFacilities.get(facilityInfo.getKey());
			// An additional key absent here is accepted, and merge will then add it.
			if (additionalFacilityInfo != null && !additionalFacilityInfo.isMergable(facilityInfo)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the live map, so changes made by callers affect this config.
	 */
	public Map<Object, S> getBaseFacilities() {
		return baseFacilities;
	}

	public Map<Object, S> getAdditionalFacilities() {
		return additionalFacilities;
	}

	public Set<Object> getRemovalFacilities() {
		return removalFacilities;
	}

	@Override
	public String toString() {
		return "FacilityConfig{" + "baseFacilities=" + baseFacilities + ", additionalFacilities=" + additionalFacilities
				+ ", removalFacilities=" + removalFacilities + '}';
	}
}
