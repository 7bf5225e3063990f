package unnamed;

public class Subscribe {
}
