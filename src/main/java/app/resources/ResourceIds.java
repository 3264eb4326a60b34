package app.resources;

public abstract class ResourceIds {
    /**
     * Compile-time constant gets inlined into callers; recompile them after changing it.
     */
    public final static int resourceId = 2131363344;
}
