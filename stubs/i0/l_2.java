package i0;

/** Stand-in for the ads SDK's full-screen callback: b() dismissed, c(error) failed to show, e() shown. */
public abstract class l_2 {
    public abstract void b();

    public abstract void c(a_2 error);

    public abstract void e();
}
