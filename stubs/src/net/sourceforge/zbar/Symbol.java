/*
 * Stand-in for zbar's Symbol, not the real library (zbar's native decoder is not served): one decoded code.
 */
package net.sourceforge.zbar;

public class Symbol {

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
