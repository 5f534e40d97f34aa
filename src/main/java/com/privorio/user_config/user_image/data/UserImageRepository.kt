package com.privorio.user_config.user_image.data

import app.contracts.data.ContractRepository
import app.ralrofen.RalroFen
import app.result.OperationResult as Outcome
import user.image.FaceImageStorage
import user.image.UserImageDataSource

/**
 * Uploads the picture the camera screen took, which the camera keeps in the face image storage, as the
 * user's profile photo (the presenter's upload use case calls it as fetchContracts).
 */
class UserImageRepository(
    private val storage: FaceImageStorage,
    private val dataSource: UserImageDataSource,
) : ContractRepository {
    override suspend fun fetchContracts(): Outcome<RalroFen, Unit> =
        dataSource.saveUserImage(storage.loadImageBitmap())
}
