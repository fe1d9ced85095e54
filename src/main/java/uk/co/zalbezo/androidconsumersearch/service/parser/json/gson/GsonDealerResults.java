/*
 * Binds GsonResults' type parameter to GsonDealer, so Gson can resolve the embedded results list
 * into dealer objects.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

public class GsonDealerResults extends GsonResults<GsonDealer>
{
}
