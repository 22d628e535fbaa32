/*
 * Protocol kinds, each with a distinct bit flag, plus a lenient name parser.
 */
package com.seldelia.engine;

public enum KWProtocol {
    Simple, Complex, iBeacon, HybridSimple, HybridComplex, DuoSimple, DuoComplex;

    /**
     * One bit per constant by declaration order: Simple is 1, iBeacon 4 and DuoComplex 64, so
     * reordering the constants changes their flags.
     */
    public final int flag = 1 << this.ordinal();

    /**
     * Unknown or null names fall back to HybridComplex, because valueOf throws for them. Matching
     * is case-sensitive, so "ibeacon" also gives HybridComplex.
     */
    public static KWProtocol convert(String value) {
        KWProtocol protocol = HybridComplex;
        try {
            protocol = KWProtocol.valueOf(value);
        } catch (Exception e) {
        }
        return protocol;
    }
}
