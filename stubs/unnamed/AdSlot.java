package unnamed;

/**
 * Stand-in for the Shengtian ad SDK's slot settings (an ad service, not rebuilt here): the holder
 * keeps the settings the SDK starts with, none on this host.
 */
public class AdSlot {

    public static class Holder {
        private static final Holder INSTANCE = new Holder();

        public static Holder getInstance() {
            return INSTANCE;
        }

        public Object getConfig() {
            return null;
        }
    }
}
