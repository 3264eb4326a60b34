package app.resources;

import com.ralvodor.gofitness.R;

public abstract class ResourceIds {
    /**
     * Copies an id from the generated R class into a static constant.
     */
    public final static int resourceId = R.id.resource_id_placeholder;
}
