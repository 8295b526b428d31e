// Stand-in for the GreedyGame SDK: an ad unit to prefetch (unit id and kind).
package com.greedygame.core.models.general;

public final class AdUnit {
    private final String unitId;

    public AdUnit(String unitId, UnitType type) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public enum UnitType {
        NATIVE_OR_BANNER
    }
}
