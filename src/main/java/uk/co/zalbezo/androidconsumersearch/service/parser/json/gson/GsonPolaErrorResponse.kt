/*
 * Models an error body with a code and message, and derives from the message whether the fixed
 * trade-seller dialog applies.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonPolaErrorResponse(
		val errorCode: String,
		val errorMessage: String
) {
	/**
	 * Returns the same HTML text with a link whatever errorCode or errorMessage hold.
	 */
	val dialogText : String
		get() = "We have identified you as a trade seller. "+
				"Unfortunately it is not possible to sell trade cars using the Motorhub App. "+
				"Please go to <a href='https://www.motorhub.example/selling/find-car'>https://www.motorhub.example/selling/find-car</a>"+
				" to place an advert."


	/**
	 * Compares the whole message ignoring case, so extra words give false.
	 */
	val isTraderMasqueradeError: Boolean
		get() = "User has been identified as a trader".equals(this.errorMessage, ignoreCase = true)

}
