package com.pelvenia.pss.core.watermark;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks an SSB4 watermark in a bitmap and collects pixel positions.
 *
 * Retrieves two lists: 1. Where pixel was encoded. 2. Where pixel was encoded wrong.
 */
public class Ssb4Decoder extends Ssb4Base {

    /**
     * Both lists grow with every execute call and are never cleared here.
     */
    private List<Pixel> encodedBitsPositions = new ArrayList<Pixel>();

    private List<Pixel> wrongEncodedBitsPositions = new ArrayList<Pixel>();

    public Ssb4Decoder(BitmapFacade bitmapFacade, byte[] message, int seed) {
        super(bitmapFacade, message, seed);
    }

    public List<Pixel> getEncodedBitsPositions() {
        return encodedBitsPositions;
    }

    public List<Pixel> getWrongEncodedBitsPositions() {
        return wrongEncodedBitsPositions;
    }

    /**
     * Encodes the expected bit again and compares the result with the stored pixel.
     * encodeSensitivePixel only reads, so the bitmap is not changed.
     */
    @Override
    protected void loop(
            final int currentByte,
            final int currentBit) {
        encodedBitsPositions.add(new Pixel(getSensitivePixelX(), getSensitivePixelY()));
        // A new message byte starts every 8 bits, and bits are read from lowest to highest.
        if (currentBit == 0) {
            setCurrentMessageByte(getMessage()[currentByte]);
        }
        int messageBit = BitUtils.fetchBit(getCurrentMessageByte(), currentBit);
        // Check if bit is encoded wrong by encoding it and comparing two bitmaps
        int currentPixelX = getSensitivePixelX();
        int currentPixelY = getSensitivePixelY();
        int[] currentPixelValue = getBitmapFacade().getPixel(currentPixelX, currentPixelY);
        int[] newPixelValue = encodeSensitivePixel(
                currentPixelX,
                currentPixelY,
                messageBit);
        if (!Arrays.equals(newPixelValue, currentPixelValue)) {
            wrongEncodedBitsPositions.add(new Pixel(currentPixelX, currentPixelY));
        }
    }

    /**
     * Always true, so mismatches are reported only through getWrongEncodedBitsPositions.
     */
    @Override
    protected boolean finish() {
        return true;
    }
}
