package j0;

/** Stand-in for the ads SDK's interstitial load callback: a(error) failed, b(ad) loaded. */
public abstract class d_2 {
    public abstract void a(i0.m_2 error);

    public abstract void b(c_2 ad);
}
