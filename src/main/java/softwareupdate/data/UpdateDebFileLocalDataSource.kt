package softwareupdate.data

/** The update package (.deb) kept on the phone, as SoftwareUpdateViewModel takes it. */
class UpdateDebFileLocalDataSource : UpdateDebFileSource
