/*
 * A closed set of caption layouts: one icon item, two coupled icon items, or a progress item.
 */
package caption.icon

sealed class CaptionModel {

  class CaptionSingleModel(val item: CaptionSingleIconModel) : CaptionModel()

  class CaptionCoupledModel(
    val startItem: CaptionSingleIconModel,
    val endItem: CaptionSingleIconModel,
  ) : CaptionModel()

  class CaptionProgressModel(val item: CaptionProgressIconModel) : CaptionModel()
}
