/*
 * Looks up a vehicle by registration and reports a VdsVehicleDetails under LOOKUP_VEHICLE_RESULT
 * for VEHICLE_LOOKUP_RETRIEVED. The details object is created in the constructor from the
 * registration and the generation count. populateDetails then fills it in place from the
 * Gson-parsed reply, so anything the reply lacks is left as the object already held it. run drives
 * the call, the parse and the reply itself. A missing resource still sends the details, while
 * server, parse and network failures are sent as error messages. getHref is static and is also
 * used by GetVehicleOptionsTask.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ResourceMissingException;
import uk.co.zalbezo.androidconsumersearch.domain.vds.VdsVehicleDetails;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVdsLinks;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonVdsVehicle;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;

public class LookupCarTask extends HighPriorityTask {

    public final CwsClient cwsClient;
    public final VdsVehicleDetails details;

    public LookupCarTask(CwsClient cwsClient, ProxyMessenger messenger, String registrationNumber, int numberOfGenerations) {
        super(SystemEvent.VEHICLE_LOOKUP_RETRIEVED, messenger);
        this.cwsClient = cwsClient;
        // This one object holds the registration that run passes to lookupCar through getVrm. It
        // is also the object sent back on success and when the resource is missing.
        details = new VdsVehicleDetails(numberOfGenerations, registrationNumber);
    }

    /**
     * Walks links, then self, then href, checking each step for null. It returns null if either
     * level is missing, so callers can pass links straight from parsed JSON.
     */
    public static String getHref(GsonVdsLinks links) {
        String href = null;
        if (links != null) {
            GsonVdsLinks.Self self = links.getSelf();
            if (self != null) {
                href = self.getHref();
            }
        }
        return href;
    }

    /**
     * Copies the parsed reply into the target section by section and skips any section whose
     * object is null, so a partial reply fills only what it contains. For make, model, generation
     * and derivative, only the first list entry is used, and a null or empty list leaves that part
     * unset. Generation and derivative also carry their ids.
     */
    public final void populateDetails(GsonVdsVehicle gsonVdsVehicle, VdsVehicleDetails vdsVehicleDetails) {

        GsonVdsVehicle.Embedded embedded = gsonVdsVehicle.getEmbedded();

        if (embedded != null) {

            List<GsonVdsVehicle.Embedded.VdsOption> makes = embedded.getMake();
            if (makes != null && !makes.isEmpty()) {
                GsonVdsVehicle.Embedded.VdsOption make = makes.get(0);
                vdsVehicleDetails.setMake(make.getName(), getHref(make.getLinks()));
            }

            List<GsonVdsVehicle.Embedded.VdsOption> models = embedded.getModel();
            if (models != null && !models.isEmpty()) {
                GsonVdsVehicle.Embedded.VdsOption model = models.get(0);
                vdsVehicleDetails.setModel(model.getName(), getHref(model.getLinks()));
            }

            List<GsonVdsVehicle.Embedded.Generation> generations = embedded.getGeneration();
            if (generations != null && !generations.isEmpty()) {
                GsonVdsVehicle.Embedded.Generation generation = generations.get(0);
                vdsVehicleDetails.setGeneration(generation.getName(), getHref(generation.getLinks()),
                        generation.getGenerationId());
            }

            List<GsonVdsVehicle.Embedded.Derivative> derivatives = embedded.getDerivative();
            if (derivatives != null && !derivatives.isEmpty()) {
                GsonVdsVehicle.Embedded.Derivative derivative = derivatives.get(0);
                vdsVehicleDetails.setDerivative(derivative.getName(), getHref(derivative.getLinks()),
                        derivative.getDerivativeId());
            }
        }

        GsonVdsVehicle.DerivativeInformation derivativeInformation = gsonVdsVehicle.getDerivativeInformation();
        if (derivativeInformation != null) {
            vdsVehicleDetails.setFuelType(derivativeInformation.getFuelType());
            vdsVehicleDetails.setBodyType(derivativeInformation.getBodyType());
            vdsVehicleDetails.setTransmission(derivativeInformation.getTransmission());
            vdsVehicleDetails.setVehicleType(derivativeInformation.getVehicleType());

            GsonVdsVehicle.DerivativeInformation.EngineCapacity engineCapacity = derivativeInformation.getEngineCapacity();
            if (engineCapacity != null) {
                String engineCapacityValue = engineCapacity.getValue();
                String engineCapacityUnits = engineCapacity.getUnits();

                // Engine size is set only when both parts are non-blank. It is their plain
                // concatenation with no space; for example, value "1.6" and units "L" give "1.6L".
                if (StringUtils.isNotBlank(engineCapacityValue) && StringUtils.isNotBlank(engineCapacityUnits)) {
                    String engineSize = engineCapacityValue + engineCapacityUnits;
                    vdsVehicleDetails.setEngineSize(engineSize);
                }
            }
        }

        GsonVdsVehicle.VehicleInformation vehicleInformation = gsonVdsVehicle.getVehicleInformation();
        if (vehicleInformation != null) {
            vdsVehicleDetails.setColour(vehicleInformation.getColour());

            final Long firstRegistrationDate = vehicleInformation.getFirstRegistrationDate();
            // A null date leaves the previous value untouched rather than overwriting it.
            if (firstRegistrationDate != null) {
                vdsVehicleDetails.setFirstRegistrationDate(firstRegistrationDate);
            }
        }

        GsonVdsVehicle.Media media = gsonVdsVehicle.getMedia();
        if (media != null) {
            List<GsonVdsVehicle.Media.Image> images = media.getImages();
            if (images != null && !images.isEmpty()) {
                // Only the first image is used, through its secure URL.
                vdsVehicleDetails.setImageURL(images.get(0).getSecure());
            }
        }
    }

    /**
     * Reads the body as UTF-8 and parses it into GsonVdsVehicle, then fills the shared details
     * object. A read failure or malformed JSON becomes ParseAndPackageException, which run turns
     * into an error message.
     */
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response) throws ParseAndPackageException {
        InputStream inputStream = null;
        try {
            inputStream = response.getInputStream();

            String jsonString = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
            Gson gson = new Gson();
            GsonVdsVehicle gsonVdsVehicle = gson.fromJson(jsonString, GsonVdsVehicle.class);

            populateDetails(gsonVdsVehicle, details);

        } catch (IOException | JsonSyntaxException e) {
            throw new ParseAndPackageException();
        } finally {
            // Closes the stream on both success and failure. A null stream, left when
            // getInputStream fails, is ignored.
            IOUtils.closeQuietly(inputStream);
        }

        return EventBus.createEventParam(EventKey.LOOKUP_VEHICLE_RESULT, details);
    }

    @Override
    public void run() {
        Map<EventKey, Object> result;
        try {
            ZalbezoHttpResponse response = cwsClient.lookupCar(details.getVrm());
            result = parseAndPackage(response);
        } catch (ResourceMissingException e) {
            // A not-found lookup is reported as an ordinary result, not as an error. The details
            // carry only what the constructor set.
            result = EventBus.createEventParam(EventKey.LOOKUP_VEHICLE_RESULT, details);
        } catch (CwsErrorResponseException | ParseAndPackageException e) {
            result = createErrorMessage(e);
        } catch (NetworkCommunicationException commsException) {
            // The deep-link flag from the exception is passed on to createErrorMessage.
            result = createErrorMessage(commsException, commsException.isFromDeepLink());
        }
        // Each caught path assigns result, so exactly one message is sent for a success or for any
        // of the handled failures.
        sendMessage(result);
    }
}
