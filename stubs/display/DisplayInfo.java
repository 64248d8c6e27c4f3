package display;

/** Stand-in for the analytics agent's display description (outside code): size in pixels and density. */
public final class DisplayInfo {

    private final int width;
    private final int height;
    private final int densityDpi;
    private final float density;

    private DisplayInfo(DisplayInfoBuilder builder) {
        width = builder.width;
        height = builder.height;
        densityDpi = builder.densityDpi;
        density = builder.density;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public float getDensity() {
        return density;
    }

    @Override
    public String toString() {
        return width + "x" + height + "@" + densityDpi;
    }

    public static final class DisplayInfoBuilder {
        private int width;
        private int height;
        private int densityDpi;
        private float density;

        public DisplayInfoBuilder width(int width) {
            this.width = width;
            return this;
        }

        public DisplayInfoBuilder height(int height) {
            this.height = height;
            return this;
        }

        public DisplayInfoBuilder densityDpi(int densityDpi) {
            this.densityDpi = densityDpi;
            return this;
        }

        public DisplayInfoBuilder density(float density) {
            this.density = density;
            return this;
        }

        public DisplayInfo build() {
            return new DisplayInfo(this);
        }
    }

    /** The builder under the names the activity tracker's display reader calls. */
    public static final class Builder {
        private final DisplayInfoBuilder builder = new DisplayInfoBuilder();

        public Builder setWidth(int width) {
            builder.width(width);
            return this;
        }

        public Builder setHeight(int height) {
            builder.height(height);
            return this;
        }

        public Builder setDensityDpi(int densityDpi) {
            builder.densityDpi(densityDpi);
            return this;
        }

        public Builder setDensity(float density) {
            builder.density(density);
            return this;
        }

        public DisplayInfo build() {
            return builder.build();
        }
    }
}
