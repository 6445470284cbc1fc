package o2;

/** Stand-in for the player library's extractors factory. */
public class g_2 {
}
