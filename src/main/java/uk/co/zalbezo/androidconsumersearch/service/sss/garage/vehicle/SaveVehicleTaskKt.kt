/*
 * Defines the message SaveVehicleTask reports under NETWORK_ERROR when no vehicle is fetched.
 */
@file:JvmName("SaveVehicleTaskKt")

package uk.co.zalbezo.androidconsumersearch.service.sss.garage.vehicle

const val SAVE_VEHICLE_TASK_ERROR_RESPONSE = "Sorry we were unable to save this advert due to a network issue."
