package client.engine

/**
 * Describes a specific functionality of an engine.
 */
public interface Capability<T>
