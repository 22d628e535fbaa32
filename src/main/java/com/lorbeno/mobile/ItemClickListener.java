/*
 * Declares a one-method callback that hands its implementer a single untyped argument.
 */
package com.lorbeno.mobile;

public interface ItemClickListener {
    /**
     * The argument is a plain Object, so implementers must check or cast it themselves.
     */
    public void accept(Object arg);
}
