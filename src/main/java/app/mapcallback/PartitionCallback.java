/*
 * Abstract callback whose subclasses receive a MapStyle value through onPartition.
 */
package app.mapcallback;

import com.yg.mapfactory.MapStyle;

public abstract class PartitionCallback {

    public abstract void onPartition(MapStyle partition);
}
