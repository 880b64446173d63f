/*
 * Adds seeded noise to a bitmap and then hides a watermark message in it, and can later check that
 * the message reads back intact. The constructor builds an encoder and a decoder over the same
 * bitmap wrapper, message bytes and seed, so the decoder looks for exactly what the encoder
 * writes. Every modify overload picks a place (the whole bitmap by default), adds noise there and
 * then encodes. isModificationCorrect decodes the given places afterwards.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.background;

import android.graphics.Bitmap;

import com.pelvenia.psa.dex.auth.core.watermark.WatermarkParams;
import com.pelvenia.psa.dex.common.utils.steganography.AndroidBitmap;
import com.pelvenia.psa.dex.design.utils.BitmapUtils;
import com.pelvenia.pss.core.watermark.Place;
import com.pelvenia.pss.core.watermark.Ssb4Decoder;
import com.pelvenia.pss.core.watermark.Ssb4Encoder;

public class BaseWatermarkModifier implements WatermarkModifier {

    private Bitmap sourceBitmap;
    private WatermarkParams params;
    private Ssb4Encoder encoder;
    private Ssb4Decoder decoder;

    public BaseWatermarkModifier(Bitmap sourceBitmap, WatermarkParams params) {
        this.sourceBitmap = sourceBitmap;
        this.params = params;
        AndroidBitmap andBitmap = new AndroidBitmap(sourceBitmap);
        encoder = new Ssb4Encoder(andBitmap, params.getMessage().getBytes(), params.getSeed());
        decoder = new Ssb4Decoder(andBitmap, params.getMessage().getBytes(), params.getSeed());
    }

    private void addNoise(Place place) {
        BitmapUtils.generateNoise(sourceBitmap, place, params.getSeed(), 50, 10);
    }

    private void encodeWatermark(Place place) {
        encoder.execute(place);
    }

    private void encodeWatermarkWithValue(Place place, int value) {
        encoder.execute(value, place);
    }

    /**
     * The default place covers the whole bitmap; subclasses override this to shrink the area that
     * gets noise and the watermark.
     */
    protected Place createWatermarkPlace(Bitmap sourceBitmap) {
        return new Place(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
    }

    @Override
    public int getLastPlaceHash() {
        return encoder.getMessageHash();
    }

    @Override
    public boolean isModificationCorrect(Place... place) {
        try {
            decoder.execute(place);
            int count = decoder.getWrongEncodedBitsPositions().size();
            return count == 0;
        } catch (Exception ignore) {
        }

        return false;
    }

    @Override
    public void modify() {
        modify(createWatermarkPlace(sourceBitmap));
    }

    @Override
    public void modify(int margin) {
        modify(createWatermarkPlace(sourceBitmap), margin);
    }

    @Override
    public void modify(Place place) {
        // Noise goes in first, so the watermark is encoded last over the same place.
        addNoise(place);
        encodeWatermark(place);
    }

    @Override
    public void modify(Place place, int margin) {
        addNoise(place);
        encodeWatermarkWithValue(place, margin);
    }


}
