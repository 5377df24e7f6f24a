// Stand-in for TransparentToolBar's zhan.transparent.OnTransparentListener (library not served):
// told how far a TransparentToolBar has faded in (fraction 0 = transparent, 1 = full background colour).
package zhan.transparent;

public interface OnTransparentListener {
    /** The bar came back to fully transparent. */
    void onTransparentStart(float fraction);

    /** The bar reached its full background colour. */
    void onTransparentEnd(float fraction);

    /** Every update, with the current fraction. */
    void onTransparentUpdateFraction(float fraction);
}
