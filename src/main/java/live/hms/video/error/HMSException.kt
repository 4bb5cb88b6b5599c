package live.hms.video.error

/** A plugin or SDK error: [message] is the exception's message and [error] its cause. */
class HMSException(
    val action: String,
    val code: Int,
    val name: String,
    val description: String,
    val error: Throwable? = null,
    val isTerminal: Boolean,
    override val message: String,
) : Exception(message, error)
