package app.zenrorex

import com.google.gson.reflect.TypeToken
import electrical.config.remote.ZenroRexRemoteEntity

/**
 * Subclass of TypeToken whose superclass type argument Gson reads at runtime to deserialize
 * ZenroRexRemoteEntity.
 */
internal class ConfigTypeToken :
    TypeToken<ZenroRexRemoteEntity>()
