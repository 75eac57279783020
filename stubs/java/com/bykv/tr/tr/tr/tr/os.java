// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): a ValueSet over an array of slots; missing slots read as 0, false or null.
package com.bykv.tr.tr.tr.tr;

import com.bykv.vk.openvk.api.proto.ValueSet;

public final class os implements ValueSet {
    public static final ValueSet tr = new os();

    private final Object[] slots;

    public os(Object... slots) {
        this.slots = slots;
    }

    private Object slot(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : null;
    }

    @Override
    public int intValue(int slot) {
        Object value = slot(slot);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public float floatValue(int slot) {
        Object value = slot(slot);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    @Override
    public boolean booleanValue(int slot) {
        return Boolean.TRUE.equals(slot(slot));
    }

    @Override
    public <T> T objectValue(int slot, Class<T> type) {
        return type.cast(slot(slot));
    }
}
