package client.engine

/**
 * Thrown if you try to use a client that has been closed.
 */
public class ClientClosedException(
    public override val cause: Throwable? = null
) : IllegalStateException("Client already closed")
