package unnamed;

public interface DataLoadable {
    Object onVisibilityChanged(boolean arg0);

}
