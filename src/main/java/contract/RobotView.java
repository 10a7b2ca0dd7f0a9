package contract;

/**
 * A screen that LocationPresenter reports to once weather data for the phone's location is
 * loaded.
 */
public interface RobotView {

    void onWeatherLoaded(Object data);
}
