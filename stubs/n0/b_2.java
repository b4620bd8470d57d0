package n0;

/** Stand-in for the ads SDK's start-up status, handed to the start-up listener. */
public class b_2 {
}
