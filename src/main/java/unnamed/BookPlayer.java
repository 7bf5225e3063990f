package unnamed;

import com.torlebex.qmservice.reader.entity.KMBook;

public class BookPlayer {
    public BookPlayer(KMBook arg0) {
    }

}
