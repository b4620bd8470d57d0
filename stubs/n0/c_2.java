package n0;

/** Stand-in for the ads SDK's start-up listener: a(status) is called once the SDK is ready. */
public interface c_2 {
    void a(b_2 status);
}
