/*
 * Lets a listener subscribe to results delivered as DropdownItem values.
 */
package app.callback2;

public interface ResultSource<T> {
   void subscribe(ResultSource.Listener<T> listener);

   public interface Listener<T> {
      void onResult(DropdownItem<T> item);
   }
}
