/*
 * Mutable record of one watermarked image: its placement rectangle, seed, message, filename,
 * decode result, wrong-pixel count and timestamp. Every field is plain get/set, and the full
 * constructor converts any Place into a CustomPlace, so the stored placement always has that exact
 * type.
 */
package com.pelvenia.psa.utils.images;

import com.pelvenia.pss.core.watermark.Place;

public class ImageModel {

    private CustomPlace customPlace;
    private int seed;
    private String message;
    private String filename;
    private int decodeResult;
    private int wrongPixelsCount;
    private long timestamp;

    /**
     * Leaves every field at its default: null for customPlace, message and filename, and zero for
     * the numbers.
     */
    public ImageModel() {
    }

    public CustomPlace getCustomPlace() {
        return customPlace;
    }

    public int getDecodeResult() {
        return decodeResult;
    }

    public String getFilename() {
        return filename;
    }

    public String getMessage() {
        return message;
    }

    public int getSeed() {
        return seed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getWrongPixelsCount() {
        return wrongPixelsCount;
    }

    public void setCustomPlace(CustomPlace customPlace) {
        this.customPlace = customPlace;
    }

    public void setDecodeResult(int decodeResult) {
        this.decodeResult = decodeResult;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWrongPixelsCount(int wrongPixelsCount) {
        this.wrongPixelsCount = wrongPixelsCount;
    }

    public ImageModel(Place place, String message, String filename, long timestamp, int seed, int decodeResult, int wrongPixelsCount) {
        this.seed = seed;
        this.message = message;
        this.filename = filename;
        this.decodeResult = decodeResult;
        this.timestamp = timestamp;
        this.wrongPixelsCount = wrongPixelsCount;
        // Copies the four coordinates rather than keeping the given object, so later changes to
        // the caller's Place do not reach this model. A null place throws NullPointerException
        // here, after the other fields are already assigned.
        this.customPlace = new CustomPlace(place.getX1(), place.getY1(), place.getX2(), place.getY2());
    }
}
