/*
 * Contract for the grid screen's view; it adds nothing to GridCodeView.
 */
package app.grid

import Hd.GridCodeView

interface GridView : GridCodeView
