/*
 * Requests one level of vehicle choices and reports the list under the event and key that the
 * OptionsRequest supplies. doServerCall posts to the request URL, adding a small JSON body when
 * the request carries an href. parseAndPackage chooses a JSON array name from the result event and
 * reads that array from the reply's "_embedded" object with Gson. It then maps each entry to a
 * VdsVehicleOption through toVehicleOptions, keeping the entry's self-link href via
 * LookupCarTask.getHref. Any expected field that is missing leaves the list null rather than
 * raising an error.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.OptionsRequest;
import uk.co.zalbezo.androidconsumersearch.domain.vds.VdsVehicleOption;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVdsOption;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

/**
 * Task for finding the options available in VDS for a given vehicle request, such as the list of makes,
 * models, generations, derivatives or colours
 */
public class GetVehicleOptionsTask extends HighPriorityNetworkTask {

    public final CwsClient cwsClient;
    public final OptionsRequest request;

    public GetVehicleOptionsTask(CwsClient cwsClient, ProxyMessenger delegateMessenger, OptionsRequest request) {
        // The result event comes from the request, and parseAndPackage later switches on that same
        // event to choose which JSON field to read.
        super(request.getResultEvent(), delegateMessenger);
        this.cwsClient = cwsClient;
        this.request = request;
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {
        String href = request.getHref();
        String jsonBody = null;

        // A null or blank href sends a null body. Otherwise the body is a one-field JSON object;
        // for example, href "a/b" gives {"href":"a/b"}.
        if (StringUtils.isNotBlank(href)) {
            jsonBody = "{\"href\":\"" + href + "\"}";
        }

        return cwsClient.getVehicleOptions(request.getUrl(), jsonBody);
    }

    /**
     * Creates one VdsVehicleOption per parsed entry, in input order. When addValueField is true
     * the displayed name is taken from the value field, otherwise from name. The id is the entry's
     * derivative id, the value is copied, and href is null when the entry has no links or no self
     * link.
     */
    public final List toVehicleOptions(List<GsonVdsOption> gsonVdsOptions, boolean addValueField) {
        List vehicleOptions = new ArrayList<>();
        for (GsonVdsOption gsonVdsOption : gsonVdsOptions) {
            VdsVehicleOption vdsVehicleOption = new VdsVehicleOption();
            vdsVehicleOption.setName(
                    addValueField ? gsonVdsOption.getValue() : gsonVdsOption.getName());
            vdsVehicleOption.setId(gsonVdsOption.getDerivativeId());
            vdsVehicleOption.setValue(gsonVdsOption.getValue());
            vdsVehicleOption.setHref(LookupCarTask.getHref(gsonVdsOption.getLinks()));
            vehicleOptions.add(vdsVehicleOption);
        }

        return vehicleOptions;
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response) throws ParseAndPackageException {

        List vehicleOptions = null;
        InputStream inputStream = null;
        try {
            inputStream = response.getInputStream();

            String jsonString = IOUtils.toString(inputStream, "UTF-8");
            String fieldName = null;
            boolean addValueField = false;

            // Any result event other than these five leaves fieldName null. In that case nothing
            // is parsed and the event carries a null list.
            switch (request.getResultEvent()) {
                case VEHICLE_MAKES_RETRIEVED:
                    fieldName = "makes";
                    break;
                case VEHICLE_MODELS_RETRIEVED:
                    fieldName = "models";
                    break;
                case VEHICLE_GENERATIONS_RETRIEVED:
                    fieldName = "generations";
                    break;
                case VEHICLE_DERIVATIVES_RETRIEVED:
                    fieldName = "derivatives";
                    break;
                case VEHICLE_COLOURS_RETRIEVED:
                    fieldName = "colours";
                    // colours are named by their value
                    addValueField = true;
                    break;
            }

            if (fieldName != null) {
                JsonParser jsonParser = new JsonParser();
                // The parsed top level is cast to JsonObject. Only IOException and
                // JsonSyntaxException are converted into ParseAndPackageException below.
                JsonObject jsonObject = (JsonObject) jsonParser.parse(jsonString);
                // Missing "_embedded", a non-object "_embedded" value or an absent array field
                // each skip parsing and leave vehicleOptions null.
                if (jsonObject.has("_embedded")) {
                    JsonElement element = jsonObject.get("_embedded");

                    if (element.isJsonObject()) {
                        JsonObject makesObject = (JsonObject) element;

                        if (makesObject.has(fieldName)) {
                            Gson gson = new Gson();

                            // Gson needs OptionTypeToken to carry the full List<GsonVdsOption>
                            // type, because the element type is erased at runtime.
                            Type optionsListType = new OptionTypeToken().getType();
                            JsonArray jsonOptions = makesObject.getAsJsonArray(fieldName);
                            List<GsonVdsOption> gsonVdsOptions = gson.fromJson(jsonOptions, optionsListType);
                            if (gsonVdsOptions != null) {
                                vehicleOptions = toVehicleOptions(gsonVdsOptions, addValueField);
                            }
                        }
                    }
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            // Both read failures and malformed JSON surface as the same ParseAndPackageException.
            throw new ParseAndPackageException();
        } finally {
            // Runs on success and on failure. closeQuietly also accepts the null left when
            // getInputStream fails before the stream is assigned.
            IOUtils.closeQuietly(inputStream);
        }

        // The list, which may be null, is wrapped under the request's own result key.
        return EventBus.createEventParam(request.getResultEventKey(), vehicleOptions);
    }

    /**
     * The subclass lets TypeToken capture List<GsonVdsOption>. Its private constructor means only
     * the enclosing class can create it.
     */
    public static class OptionTypeToken extends TypeToken<List<GsonVdsOption>> {

        private OptionTypeToken() {}
    }
}
