package com.sytetor.blasttrivia;

/**
 * Status for purchases made in the store.
 */
public enum PurchaseStatus {
    PURCHASED,
    CANCELED,
    REFUNDED;
    
    /**
     * Maps an ordinal to its status; indexes out of range
     * map to CANCELED.
     */
    public static PurchaseStatus fromIndex(int index) {
        PurchaseStatus[] values = PurchaseStatus.values();
        // An index out of range falls back to CANCELED rather than throwing; for example, -1 and 3
        // both map to CANCELED.
        if (index < 0 || index >= values.length) {
            return CANCELED;
        }
        
        return values[index];
    }
}
