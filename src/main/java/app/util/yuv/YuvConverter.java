package app.util.yuv;

/**
 * Colour averages of camera frames in YUV 4:2:0 semi-planar layout: width x height luma bytes,
 * then one interleaved V/U pair for every 2 x 2 block of pixels. A frame that holds only the luma
 * plane (or is cut short before its chroma) is read as grey, so every channel then equals the
 * luma.
 */
public final class YuvConverter {

    public static final int CHANNEL_RED = 1;
    public static final int CHANNEL_BLUE = 2;
    public static final int CHANNEL_GREEN = 3;

    private YuvConverter() {
    }

    /**
     * Mean value (0 to 255) of one RGB channel over the first width x height pixels; channel is
     * CHANNEL_RED (1), CHANNEL_BLUE (2) or CHANNEL_GREEN (3). A frame shorter than width x height
     * is averaged over the pixels it has; an empty frame gives 0.
     */
    public static double averageChannel(byte[] frame, int width, int height, int channel) {
        if (channel != CHANNEL_RED && channel != CHANNEL_BLUE && channel != CHANNEL_GREEN) {
            throw new IllegalArgumentException("Unknown channel " + channel);
        }
        if (frame == null || width <= 0 || height <= 0) {
            return 0;
        }
        int frameSize = width * height;
        int pixels = Math.min(frameSize, frame.length);
        if (pixels == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < pixels; i++) {
            int y = frame[i] & 0xff;
            int row = i / width;
            int column = i % width;
            // V comes first in each pair. With width 4, the pixel at row 3, column 3 reads V at
            // frameSize + 1 x 4 + 2 and U at the byte after it.
            int chroma = frameSize + (row >> 1) * width + (column & ~1);
            int v = 0;
            int u = 0;
            // When chroma is missing, u and v stay 0, and every channel equals the luma.
            if (chroma + 1 < frame.length) {
                v = (frame[chroma] & 0xff) - 128;
                u = (frame[chroma + 1] & 0xff) - 128;
            }
            sum += toChannel(y, u, v, channel);
        }
        return (double) sum / pixels;
    }

    /** BT.601 full-range conversion of one pixel, clamped to 0..255. */
    private static int toChannel(int y, int u, int v, int channel) {
        double value;
        if (channel == CHANNEL_RED) {
            value = y + 1.402 * v;
        } else if (channel == CHANNEL_GREEN) {
            value = y - 0.344136 * u - 0.714136 * v;
        } else {
            value = y + 1.772 * u;
        }
        // Strong chroma can push a value past 0..255, so it is clamped after rounding.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
