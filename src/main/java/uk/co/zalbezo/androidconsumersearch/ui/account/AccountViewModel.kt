/*
 * Carries the account screen's data as a Serializable, so it can be stored in a Bundle. A refresh
 * drops only the car and advert lists, while sign-out drops all four fields.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account

import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap
import uk.co.zalbezo.androidconsumersearch.domain.mma.Status
import uk.co.zalbezo.androidconsumersearch.domain.mma.json.ManageMyAdAdvert
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarServiceData

class AccountViewModel : Serializable
{
    var myCarList: ArrayList<MyCar>? = null
    var adverts: ArrayList<ManageMyAdAdvert>? = null
    var serviceData: MyCarServiceData? = null
    // LinkedHashMap keeps the Status groups in the order they were put in.
    var sortedAdverts: LinkedHashMap<Status, List<ManageMyAdAdvert>>? = null

    fun clearListsForRefresh() {
        myCarList = null
        adverts = null
    }

    fun signOut() {
        clearListsForRefresh()
        serviceData = null
        sortedAdverts = null
    }

    companion object {
        private const val serialVersionUID = 9159639338176057439L
    }
}
