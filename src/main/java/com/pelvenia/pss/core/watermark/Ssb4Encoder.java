/*
 * Writes the message into the bitmap at each sensitive pixel that Ssb4Base selects. It loads a new
 * message byte when the bit index is 0, takes that bit, computes the encoded pixel and stores it
 * with setPixel. finish reports success unconditionally.
 */
package com.pelvenia.pss.core.watermark;

public class Ssb4Encoder extends Ssb4Base {

    public Ssb4Encoder(BitmapFacade bitmapFacade, byte[] message, int seed) {
        super(bitmapFacade, message, seed);
    }

    @Override
    protected void loop(final int currentByte, final int currentBit) {
        if (currentBit == 0) {
            setCurrentMessageByte(getMessage()[currentByte]);
        }
        int messageBit = BitUtils.fetchBit(getCurrentMessageByte(), currentBit);
        int[] newPixelValue = encodeSensitivePixel(
                getSensitivePixelX(),
                getSensitivePixelY(),
                messageBit);
        // Set generated color to pixel
        getBitmapFacade().setPixel(
                getSensitivePixelX(),
                getSensitivePixelY(),
                newPixelValue);
    }

    @Override
    protected boolean finish() {
        return true;
    }
}
