/*
 * Wires the deep-link layer together by hand. createRepository puts a
 * SharedPrefDeepLinkDataSource, built from a WorkRunner and coroutine dispatchers, under a
 * DeepLinkDataRepository. Every other create function except createDeepLinkHandler takes that
 * DeepLinkRepository and returns one use case built around it. createDeepLinkHandler then takes
 * seven of those use cases plus Analytics and returns a BranchIOManager typed as DeepLinkManager.
 * Calls must therefore come in this order: repository first, then use cases, then the handler; if
 * the caller passes one repository instance to every factory, all the use cases work through that
 * one instance.
 */
package app.deeplink.di

import app.analytics.Analytics
import app.coroutines.CoroutineDispatchers
import app.deeplink.BranchIOManager
import app.deeplink.DeepLinkManager
import app.deeplink2.DeepLinkRepository
import app.deeplink.usecase.CompleteUserDeepLinkUseCase
import app.deeplink.usecase.ConfirmUserDeepLinkUseCase
import app.deeplink.usecase.DeleteActivateContractDeepLinkUseCase
import app.deeplink.usecase.DeleteActivatedUserInvitedDeepLinkUseCase
import app.deeplink.usecase.DeleteConfirmAccountDeepLinkUseCase
import app.deeplink.usecase.DeleteForgotPasswordDeepLinkUseCase
import app.deeplink.usecase.DeleteNewUserInvitedDeepLinkUseCase
import app.deeplink.usecase.DeleteNonActivatedUserInvitedDeepLinkUseCase
import app.deeplink.usecase.DeletePayPerChargeDeepLinkUseCase
import app.deeplink.usecase.DeleteUserDeepLinkUseCase
import app.deeplink.usecase.GetActivateContractDeepLinkUseCase
import app.deeplink.usecase.GetActivatedUserInvitedDeepLinkUseCase
import app.deeplink.usecase.GetConfirmAccountDeepLinkUseCase
import app.deeplink.usecase.GetForgotPasswordDeepLinkUseCase
import app.deeplink.usecase.GetNewUserInvitedDeepLinkUseCase
import app.deeplink.usecase.GetNonActivatedUserInvitedDeepLinkUseCase
import app.deeplink.usecase.GetStoredDeepLinkUseCase
import app.deeplink.usecase.SaveChargerSerialNumberUseCase
import app.deeplink.usecase.SaveContractDeepLinkUseCase
import app.deeplink.usecase.SaveForgotPasswordDeepLinkUseCase
import app.deeplink.usecase.SaveUserDeepLinkUseCase
import app.storage.WorkRunner
import deeplink.data.DeepLinkDataRepository
import deeplink.datasource.SharedPrefDeepLinkDataSource

/**
 * The object holds no state, and each call builds a new instance, so nothing is cached or shared
 * unless the caller keeps and reuses what it gets back.
 */
object DeepLinkUseCaseModule {

    fun createRepository(
        sharedPrefsManager: WorkRunner,
        dispatchers: CoroutineDispatchers,
    ): DeepLinkRepository {
        // The data source can be reached only through the returned DeepLinkDataRepository; two
        // calls give two separate repository and data-source pairs.
        val deepLinkDataSource = SharedPrefDeepLinkDataSource(sharedPrefsManager, dispatchers)
        return DeepLinkDataRepository(deepLinkDataSource)
    }

    /**
     * Each factory from here down wraps the given repository in a single use case and does nothing
     * else, so once the repository exists they can be called in any order.
     */
    fun createDeleteActivateContractDeepLinkUseCase(repository: DeepLinkRepository): DeleteActivateContractDeepLinkUseCase {
        return DeleteActivateContractDeepLinkUseCase(repository)
    }

    fun createDeleteActivatedUserInvitedDeepLinkUseCase(repository: DeepLinkRepository): DeleteActivatedUserInvitedDeepLinkUseCase {
        return DeleteActivatedUserInvitedDeepLinkUseCase(repository)
    }

    fun createDeleteConfirmAccountDeepLinkUseCase(repository: DeepLinkRepository): DeleteConfirmAccountDeepLinkUseCase {
        return DeleteConfirmAccountDeepLinkUseCase(repository)
    }

    fun createDeleteForgotPasswordDeepLinkUseCase(repository: DeepLinkRepository): DeleteForgotPasswordDeepLinkUseCase {
        return DeleteForgotPasswordDeepLinkUseCase(repository)
    }

    fun createDeleteNewUserInvitedDeepLinkUseCase(repository: DeepLinkRepository): DeleteNewUserInvitedDeepLinkUseCase {
        return DeleteNewUserInvitedDeepLinkUseCase(repository)
    }

    fun createDeleteNonActivatedUserInvitedDeepLinkUseCase(repository: DeepLinkRepository): DeleteNonActivatedUserInvitedDeepLinkUseCase {
        return DeleteNonActivatedUserInvitedDeepLinkUseCase(repository)
    }

    fun createDeletePayPerChargeDeepLinkUseCase(repository: DeepLinkRepository): DeletePayPerChargeDeepLinkUseCase {
        return DeletePayPerChargeDeepLinkUseCase(repository)
    }

    fun createGetActivateContractDeepLinkUseCase(repository: DeepLinkRepository): GetActivateContractDeepLinkUseCase {
        return GetActivateContractDeepLinkUseCase(repository)
    }

    fun createGetActivatedUserInvitedDeepLinkUseCase(repository: DeepLinkRepository): GetActivatedUserInvitedDeepLinkUseCase {
        return GetActivatedUserInvitedDeepLinkUseCase(repository)
    }

    fun createGetConfirmAccountDeepLinkUseCase(repository: DeepLinkRepository): GetConfirmAccountDeepLinkUseCase {
        return GetConfirmAccountDeepLinkUseCase(repository)
    }

    fun createGetForgotPasswordDeepLinkUseCase(repository: DeepLinkRepository): GetForgotPasswordDeepLinkUseCase {
        return GetForgotPasswordDeepLinkUseCase(repository)
    }

    fun createGetNewUserInvitedDeepLinkUseCase(repository: DeepLinkRepository): GetNewUserInvitedDeepLinkUseCase {
        return GetNewUserInvitedDeepLinkUseCase(repository)
    }

    fun createGetNonActivatedUserInvitedDeepLinkUseCase(repository: DeepLinkRepository): GetNonActivatedUserInvitedDeepLinkUseCase {
        return GetNonActivatedUserInvitedDeepLinkUseCase(repository)
    }

    /**
     * Builds a GetStoredDeepLinkUseCase. From here to createPayPerChargeDeepLinkUseCase, the type
     * built is the declared return type, whatever the function is called: for example,
     * createForgotPasswordDeepLinkUseCase yields a CompleteUserDeepLinkUseCase.
     */
    fun createActivateContractDeepLinkUseCase(repository: DeepLinkRepository): GetStoredDeepLinkUseCase {
        return GetStoredDeepLinkUseCase(repository)
    }

    fun createActivatedUserInvitedDeepLinkUseCase(repository: DeepLinkRepository): SaveContractDeepLinkUseCase {
        return SaveContractDeepLinkUseCase(repository)
    }

    fun createConfirmAccountDeepLinkUseCase(repository: DeepLinkRepository): SaveUserDeepLinkUseCase {
        return SaveUserDeepLinkUseCase(repository)
    }

    fun createForgotPasswordDeepLinkUseCase(repository: DeepLinkRepository): CompleteUserDeepLinkUseCase {
        return CompleteUserDeepLinkUseCase(repository)
    }

    fun createNewUserInvitedDeepLinkUseCase(repository: DeepLinkRepository): SaveForgotPasswordDeepLinkUseCase {
        return SaveForgotPasswordDeepLinkUseCase(repository)
    }

    fun createNonActivatedUserInvitedDeepLinkUseCase(repository: DeepLinkRepository): ConfirmUserDeepLinkUseCase {
        return ConfirmUserDeepLinkUseCase(repository)
    }

    fun createPayPerChargeDeepLinkUseCase(repository: DeepLinkRepository): DeleteUserDeepLinkUseCase {
        return DeleteUserDeepLinkUseCase(repository)
    }

    /**
     * Its result is the value createDeepLinkHandler expects for savePayPerChargeDeepLinkUseCase.
     */
    fun createSaveChargerSerialNumberUseCase(repository: DeepLinkRepository): SaveChargerSerialNumberUseCase {
        return SaveChargerSerialNumberUseCase(repository)
    }

    /**
     * Match the parameters by type rather than by name. For example,
     * saveConfirmAccountDeepLinkUseCase takes the CompleteUserDeepLinkUseCase that
     * createForgotPasswordDeepLinkUseCase returns, and saveNonActivatedUserInvitedDeepLinkUseCase
     * takes a DeleteUserDeepLinkUseCase.
     */
    fun createDeepLinkHandler(
        saveConfirmAccountDeepLinkUseCase: CompleteUserDeepLinkUseCase,
        saveNewUserInvitedDeepLinkUseCase: ConfirmUserDeepLinkUseCase,
        saveNonActivatedUserInvitedDeepLinkUseCase: DeleteUserDeepLinkUseCase,
        saveActivatedUserInvitedDeepLinkUseCase: SaveUserDeepLinkUseCase,
        saveActivateContractDeepLinkUseCase: SaveContractDeepLinkUseCase,
        saveForgotPasswordDeepLinkUseCase: SaveForgotPasswordDeepLinkUseCase,
        savePayPerChargeDeepLinkUseCase: SaveChargerSerialNumberUseCase,
        analytics: Analytics
    ): DeepLinkManager {
        // Arguments are passed by position, so this order has to match the BranchIOManager
        // constructor; callers see the result only as a DeepLinkManager.
        return BranchIOManager(
            saveConfirmAccountDeepLinkUseCase,
            saveNewUserInvitedDeepLinkUseCase,
            saveNonActivatedUserInvitedDeepLinkUseCase,
            saveActivatedUserInvitedDeepLinkUseCase,
            saveActivateContractDeepLinkUseCase,
            saveForgotPasswordDeepLinkUseCase,
            savePayPerChargeDeepLinkUseCase,
            analytics
        )
    }
}
