// Stand-in for a robot set up over Bluetooth LE: the peripheral the phone finds in range (through the
// BLE adapter stand-in's BlePeripheral.inRange) with the set-up service 00009e40-... and its write
// (00001011) and notify (00001015) characteristics. It reassembles the chunks the app writes (JSON
// {type restart/continued/end, data, offset}, the data Base64 of the set-up JSON), keeps the Wi-Fi
// name, password and register token, notifies config_data with its thing name, registers with the
// cloud at the register address it was given (binding it to the token's user), then notifies
// device_register as a robot does once it is on the home network.
package device;

import com.google.gson.Gson;
import com.polidea.multiplatformbleadapter.BlePeripheral;
import com.polidea.multiplatformbleadapter.Characteristic;
import com.polidea.multiplatformbleadapter.Service;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleSetupDevice extends BlePeripheral {

    private static final UUID SERVICE = UUID.fromString("00009e40-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("00001011-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("00001015-0000-1000-8000-00805f9b34fb");

    private final Gson gson = new Gson();
    private final String thingName;
    private final StringBuilder data = new StringBuilder();
    /** The set-up JSON the app wrote, once complete. */
    public volatile Map<String, Object> received;
    /** The cloud's reply to the registration, once made. */
    public volatile String registerReply;

    public BleSetupDevice(String thingName) {
        this.thingName = thingName;
    }

    /** Puts this robot in range of the phone. */
    public BleSetupDevice inRange() {
        BlePeripheral.inRange = this;
        return this;
    }

    public void outOfRange() {
        if (BlePeripheral.inRange == this) {
            BlePeripheral.inRange = null;
        }
    }

    @Override
    public String id() {
        return "C0:FF:EE:00:00:01";
    }

    @Override
    public String name() {
        return thingName;
    }

    @Override
    public List<Service> services() {
        return Collections.singletonList(new Service(SERVICE, Arrays.asList(
                new Characteristic(11, WRITE, new byte[0]), new Characteristic(15, NOTIFY, new byte[0]))));
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void onWrite(UUID characteristic, byte[] value, Notifier notifier) {
        if (!WRITE.equals(characteristic)) {
            return;
        }
        Map<String, Object> chunk = gson.fromJson(new String(value, StandardCharsets.UTF_8), Map.class);
        if ("restart".equals(chunk.get("type"))) {
            data.setLength(0);
        }
        data.append(chunk.get("data"));
        if (!"end".equals(chunk.get("type"))) {
            return;
        }
        Map<String, Object> config = gson.fromJson(new String(Base64.getDecoder().decode(data.toString()),
                StandardCharsets.UTF_8), Map.class);
        received = config;
        notifier.notify(NOTIFY, status("config_data", 0));
        Object url = config.get(config.get("Register_Url") != null ? "Register_Url" : "Register_Jwt_Url");
        new Thread(() -> {
            registerReply = SetupDevice.register(String.valueOf(url), thingName, config.get("Register_Token"));
            boolean bound = registerReply.startsWith("{")
                    && Double.valueOf(1).equals(gson.fromJson(registerReply, Map.class).get("code"));
            notifier.notify(NOTIFY, status("device_register", bound ? 0 : 1));
        }, "ble-device-register").start();
    }

    private byte[] status(String notify, int resultCode) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("notify", notify);
        m.put("result_code", resultCode);
        m.put("thingname", thingName);
        return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
    }
}
