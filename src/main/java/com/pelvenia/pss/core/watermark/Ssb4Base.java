/*
 * Spreads a message over one or more rectangles of a bitmap, one bit per block of pixels, and
 * leaves the per-pixel action to subclasses through loop and finish. For each validated place it
 * builds a block grid, visits the blocks in an order shuffled from the seed, and in each block
 * picks a sensitive pixel and a colour channel from a running sum of message bytes. That sum also
 * selects each place's message window and carries over between places. Two instances therefore
 * visit the same pixels when they start from the same hash, seed, message and bitmap size, with
 * the same places in the same order.
 */
package com.pelvenia.pss.core.watermark;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * Base class for message embedding and watermark validation. Provides base functionality needed
 * for performing operations on the protected bitmap.
 */
public abstract class Ssb4Base {

    private static final int BIT_IN_BYTE = 8;

    private static final int BIT_IN_INTEGER = 32;

    private static final int RGBA_CHANNELS_COUNT = 4;

    private static final int SECOND = 1;

    private static final int THIRD = 2;

    private static final int FOURTH = 3;

    private static final int FIRST = 0;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final int FULL_HD_WIDTH = 1080;

    private static final int FULL_HD_HEIGHT = 1920;

    /**
     * These divisors size the blocks from the whole bitmap, so a 1080 by 1920 bitmap gets 10 by 10
     * pixel blocks.
     */
    private static final int BLOCKS_IN_WIDTH_FOR_FULL_HD = 108;

    private static final int BLOCKS_IN_HEIGHT_FOR_FULL_HD = 192;

    private static final int FULL_HD_BLOCK_WIDTH = 10;

    private static final int FULL_HD_BLOCK_HEIGHT = 10;

    private static final int ALPHA_VALUE_TO_ENCODE = 255;

    @Getter(AccessLevel.PROTECTED)
    private BitmapFacade bitmapFacade;

    /**
     * Running sum of signed message bytes, advanced once per visited block. It sets the sensitive
     * pixel, the channel and the message window, and it is kept between places and by
     * execute(Place...).
     */
    private int messageHash = 1;

    private int messageIndex;

    private int currentChannelPosition;

    private final byte[] fullMessage;

    /**
     * The current place's window of the copied message, one byte per eight blocks. It stays empty
     * until a place is processed.
     */
    @Getter(AccessLevel.PROTECTED)
    private byte[] message;


    @Getter(AccessLevel.PROTECTED)
    private int sensitivePixelX;

    @Getter(AccessLevel.PROTECTED)
    private int sensitivePixelY;

    private final int blockWidth;

    private final int blockHeight;

    /**
     * Grid of the current place, with at least one block in each direction. Pixels past the last
     * whole block at the right and bottom edges get no block.
     */
    private int blocksPerRowInPlace;

    private int blocksPerColumnInPlace;

    private int blocksPerPlace;

    /**
     * The block size inside the current place: no wider or taller than the place, so the sensitive
     * pixel stays inside it.
     */
    private int placeBlockWidth;

    private int placeBlockHeight;

    private final int seed;

    @Getter(AccessLevel.PROTECTED)
    @Setter(AccessLevel.PROTECTED)
    private byte currentMessageByte;

    /**
     * Shuffles the identity order 0 to blocksPerPlace-1 with a fresh Random(seed), so places with
     * equal grids get the same permutation on every run.
     */
    private Integer[] createRandomUniqueSequence() {
        final int totalCountInPlace = blocksPerColumnInPlace * blocksPerRowInPlace;
        List<Integer> result;
        result = fillUniqueSequenceIndexes(totalCountInPlace);
        Collections.shuffle(result, new Random(seed));
        return result.toArray(new Integer[totalCountInPlace]);
    }

    private boolean executeForPlace(Place place) {
        updateStateForPlace(place);
        Integer[] randomUniqueSequence = createRandomUniqueSequence();
        // Divide blocks to groups of size 8: i is the message byte index,
        // j is the bit index inside that byte, i.e. 0, 1, 2, 3, 4, 5, 6 and 7
        for (int i = 0; i < blocksPerPlace / BIT_IN_BYTE; i++) {
            for (int j = 0; j < BIT_IN_BYTE; j++) {
                int pixelBlock = randomUniqueSequence[i * BIT_IN_BYTE + j];
                // Decodes the block index in row-major order. With 108 blocks per row, index 250
                // is row 2, column 34, whose corner is (34*blockWidth+x1, 2*blockHeight+y1).
                int currentBlockY = pixelBlock / blocksPerRowInPlace;
                int currentBlockX = pixelBlock - currentBlockY * blocksPerRowInPlace;
                // Runs before loop because it sets the sensitive pixel and the channel that loop
                // and encodeSensitivePixel read.
                nextSensitivePixel(currentBlockX * blockWidth + place.getX1(),
                        currentBlockY * blockHeight + place.getY1());
                loop(i, j);
            }
        }
        return finish();
    }

    private List<Integer> fillUniqueSequenceIndexes(final int totalCountInPlace) {
        List<Integer> result = new ArrayList<Integer>(totalCountInPlace);
        for (int i = 0; i < totalCountInPlace; i++) {
            result.add(i);
        }
        return result;
    }

    private static Place[] getValidated(
            int imageWidth,
            int imageHeight,
            Place... places) {
        if (places == null || places.length == 0) {
            return new Place[]{new Place(0, 0, imageWidth, imageHeight)};
        } else {
            Place[] result = Arrays.copyOf(places, places.length);
            for (Place place : places) {
                if (!isValidInBoundaries(place, imageWidth, imageHeight)) {
                    throw new WatermarkException(String.format("Wrong place dimensions within image. "
                                                               + "Bitmap [%d, %d] place [%d, %d, %d, %d]",
                            imageWidth, imageHeight, place.getX1(), place.getY1(), place.getX2(), place.getY2()));
                }
                // remove drops only the first element that is equal by value (Lombok equals), so
                // an exact duplicate of this place stays in the list and fails the overlap check.
                List<Place> testPlaces = new ArrayList<Place>(Arrays.asList(result));
                testPlaces.remove(place);
                if (!isValidPlaceAmongOthers(place, testPlaces)) {
                    throw new WatermarkException("Place overlap");
                }
            }
            return result;
        }
    }

    private static boolean isValidInBoundaries(
            Place place,
            int imageWidth,
            int imageHeight) {
        return place.getX1() >= 0
               && place.getY1() >= 0
               && place.getX2() > 0
               && place.getY2() > 0
               && place.getX2() <= imageWidth
               && place.getY2() <= imageHeight
               && place.getX1() < place.getX2()
               && place.getY1() < place.getY2()
               && place.getX2() - place.getX1() <= imageWidth
               && place.getY2() - place.getY1() <= imageHeight;
    }

    private static boolean isValidPlaceAmongOthers(
            Place place,
            List<Place> others) {
        for (Place another : others) {
            // Bounds are half-open and the comparisons strict, so places that only touch, such as
            // (0,0,10,10) and (10,0,20,10), do not count as an overlap.
            if (another.getX1() < place.getX2() && place.getX1() < another.getX2()
                && another.getY1() < place.getY2() && place.getY1() < another.getY2()) {
                return false;
            }
        }
        return true;
    }

    private int lastBit(int input) {
        return BitUtils.fetchBit(input, 0);
    }

    /**
     * Adds the next message byte to the hash and turns the hash into an offset below
     * placeBlockWidth*placeBlockHeight, read row-major from the given corner. With 10 by 10 blocks
     * and the hash going from 1 to 38, the pixel is 8 right and 3 down. Math.abs keeps the offset
     * non-negative when signed bytes drive the hash below zero.
     */
    private void nextSensitivePixel(int currentBlockX, int currentBlockY) {
        if (messageIndex == message.length) {
            messageIndex = 0;
        }
        messageHash += message[messageIndex];
        messageIndex++;
        int blockPosition = Math.abs(messageHash % (placeBlockWidth * placeBlockHeight));
        int currentRow = blockPosition / placeBlockWidth;
        sensitivePixelX = currentBlockX + blockPosition - currentRow * placeBlockWidth;
        sensitivePixelY = currentBlockY + currentRow;
        updateRGBChannel();
    }

    private int sumBits(int input) {
        int bitCounter = 0;
        for (int i = 0; i < BIT_IN_INTEGER; i++) {
            int bit = BitUtils.fetchBit(input, i);
            bitCounter += bit;
        }
        return bitCounter;
    }

    /**
     * Adds the set bits of colorValue outside bit 0 to the start value. Encoding rewrites only bit
     * 0 of each channel, so this count is the same before and after encoding.
     */
    private int updateHashSum(final int oldHashSum,
            final int colorValue) {
        int newHashSum = oldHashSum;
        // Update hash sum
        newHashSum += sumBits(colorValue);
        // Subtract the last bit of the color value
        newHashSum -= lastBit(colorValue);
        return newHashSum;
    }

    /**
     * Takes ceil(blocksPerPlace/8) bytes starting at |messageHash % length|, wrapping as often as
     * needed. For a 64-byte message with start 60 and 10 bytes, copyOfRange gives bytes 60 to 63
     * plus six zero pads, and the loop replaces the pads with bytes 0 to 5. An empty message makes
     * the remainder throw ArithmeticException.
     */
    private void updateMessage() {
        final int maxBitAmount = (int) Math.ceil(blocksPerPlace * 1.0D / BIT_IN_BYTE);
        final int fullMessageSize = fullMessage.length;
        int destStartIndex = Math.abs(messageHash % fullMessageSize);
        int destEndIndex = destStartIndex + maxBitAmount;
        byte[] result = Arrays.copyOfRange(fullMessage, destStartIndex, destEndIndex);
        // If the destEndIndex was out of full message boundaries then we need to copy
        // rest of bytes from the beginning of full message
        for (int i = fullMessageSize - destStartIndex; i < maxBitAmount; i++) {
            result[i] = fullMessage[(destStartIndex + i) % fullMessageSize];
        }
        message = result;
    }

    private void updateRGBChannel() {
        // The remainder is taken by three, not four, so alpha is never the selected channel.
        currentChannelPosition = Math.abs(messageHash % (RGBA_CHANNELS_COUNT - 1));
    }

    /**
     * The message position resets for each place, and the window is built last because it needs
     * blocksPerPlace. On a 1080 by 1920 bitmap, a 35 by 25 place has 3 by 2 blocks and is
     * rejected, while 40 by 20 gives the minimum of 8 blocks, one byte.
     */
    private void updateStateForPlace(Place place) {
        messageIndex = 0;
        int placeWidth = place.getX2() - place.getX1();
        int placeHeight = place.getY2() - place.getY1();
        blocksPerRowInPlace = Math.max(placeWidth / blockWidth, 1);
        blocksPerColumnInPlace = Math.max(placeHeight / blockHeight, 1);
        placeBlockWidth = Math.min(blockWidth, placeWidth);
        placeBlockHeight = Math.min(blockHeight, placeHeight);
        blocksPerPlace = blocksPerColumnInPlace * blocksPerRowInPlace;
        if (blocksPerPlace < BIT_IN_BYTE) {
            throw new WatermarkException(String.format("Place square too small to be covered with watermark. "
                                                       + "Place [%d, %d, %d, %d]",
                    place.getX1(), place.getY1(), place.getX2(), place.getY2()));
        }
        updateMessage();
    }

    /**
     * Block sizes are fixed here from the bitmap size and never drop below one pixel. A 500 by 800
     * bitmap gets 4 by 4 blocks, and widths under 108 give 1-pixel-wide blocks.
     */
    public Ssb4Base(BitmapFacade bitmapFacade, byte[] message, int seed) {
        this.bitmapFacade = bitmapFacade;
        this.seed = seed;
        this.fullMessage = Arrays.copyOf(message, message.length);
        this.message = new byte[0];
        this.blockWidth = Math.max(bitmapFacade.getWidth() / BLOCKS_IN_WIDTH_FOR_FULL_HD, 1);
        this.blockHeight = Math.max(bitmapFacade.getHeight() / BLOCKS_IN_HEIGHT_FOR_FULL_HD, 1);
    }

    /**
     * Performs action done for each sensitive pixel.
     * @param currentByte index of the current message byte
     * @param currentBit index of the current message bit
     */
    protected abstract void loop(final int currentByte, final int currentBit);

    /**
     * Performs action done after all pixels are processed
     * @return True if successful.
     */
    protected abstract boolean finish();

    /**
     * Apply encoding of message bit to color channel.
     *
     * @param currentPixelX Pixel position x inside the bitmap
     * @param currentPixelY Pixel position y inside the bitmap
     * @param messageBit    Message bit to encode
     * @return Encoded color channels of pixel
     */
    protected int[] encodeSensitivePixel(
            int currentPixelX,
            int currentPixelY,
            int messageBit) {
        int[] currentPixelValue = getBitmapFacade().getPixel(currentPixelX, currentPixelY);
        int currentRedValue = currentPixelValue[0];
        int currentGreenValue = currentPixelValue[1];
        int currentBlueValue = currentPixelValue[2];
        int newHashSum;
        // The hash sum starts at the message bit and adds the chosen channel's set bits above bit
        // 0. Its low three bits become the low bits of red, green and blue, and alpha is forced to
        // 255. With bit 1 and red 200 (11001000), the sum is 4, binary 100, so red and green end
        // in 0 and blue ends in 1.
        switch (currentChannelPosition) {
            case FIRST:
                newHashSum = updateHashSum(messageBit, currentRedValue);
                break;
            case SECOND:
                newHashSum = updateHashSum(messageBit, currentGreenValue);
                break;
            case THIRD:
                newHashSum = updateHashSum(messageBit, currentBlueValue);
                break;
            default:
                throw new IllegalArgumentException("Cannot determine color channel");
        }
        // Encode new color values according to hash sum
        currentRedValue = BitUtils.updateBit(currentRedValue,
                BitUtils.fetchBit(newHashSum, 0), 0);
        currentGreenValue = BitUtils.updateBit(currentGreenValue,
                BitUtils.fetchBit(newHashSum, SECOND), 0);
        currentBlueValue = BitUtils.updateBit(currentBlueValue,
                BitUtils.fetchBit(newHashSum, THIRD), 0);
        return new int[] {currentRedValue,
                          currentGreenValue,
                          currentBlueValue,
                          ALPHA_VALUE_TO_ENCODE};
    }

    /**
     * Reuses the current running hash, which is 1 on a fresh instance. A second call therefore
     * continues from wherever the previous run left the hash.
     */
    public boolean execute(Place... places) {
        return execute(messageHash, places);
    }

    /**
     * Starts watermark processing.
     * <p>
     * Processing can be boundaries by one or more {@param places}. If {@param places} is null or empty,
     * than whole image is used for processing.
     * </p>
     *
     * @return True if processing of every place finished successfully.
     */
    public boolean execute(int messageHash, Place... places) {
        // Validation comes before any state change, so rejected places leave the hash intact. A
        // place that is too small still throws mid-run, after earlier places were processed. Later
        // places also run even when one returns false.
        Place[] placesToUse = getValidated(
                bitmapFacade.getWidth(),
                bitmapFacade.getHeight(),
                places);
        this.messageHash = messageHash;
        boolean result = true;
        for (Place place : placesToUse) {
            boolean placeResult = executeForPlace(place);
            if (!placeResult) {
                result = false;
            }
        }
        return result;
    }

    public int getMessageHash() {
        return messageHash;
    }
}
