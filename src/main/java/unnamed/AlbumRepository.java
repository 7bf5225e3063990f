package unnamed;

import java.util.HashMap;

public class AlbumRepository {
    public Object requestAlbumInfo(HashMap<String,String> arg0) { return null; }

}
