/*
 * Shows a product catalogue with a load-more footer as its last row. onCreateViewHolder builds a
 * product row or the footer according to getItemViewType. Binding fills product rows with name,
 * reference, category, price and an image that Picasso loads from the host read once from Host.
 * The footer button runs the Runnable given at construction, and add() appends further products
 * before the footer. set() replaces the lists, and getFilter() narrows the shown list by
 * prod_codigo, prod_referencia, prod_nombre or depa_codigo. Taps report the product to the
 * ActionCallback, and a long press records the position.
 */
package com.pelvitor.adgmimesero.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.Product;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> implements Filterable {
    /**
     * View type of the footer. Product rows use type 0, the default returned by the base
     * getItemViewType.
     */
    private static final int FOOTER_VIEW = 1;
    private final ActionCallback callback;
    /**
     * Run when the footer button is pressed. It may be null, and the button then does nothing.
     */
    private final Runnable runnableLoadMore;
    /**
     * Read once in the constructor. Its local_host prefixes every image URL.
     */
    private final Host host;
    private ArrayList<Product> products = new ArrayList<>();
    private ArrayList<Product> filteredProducts = new ArrayList<>();
    /**
     * Position of the last long-pressed row, which can be the footer's position.
     */
    private int position;

    public ProductAdapter(ActionCallback callback, Runnable runnableLoadMore) {
        this.callback = callback;
        this.runnableLoadMore = runnableLoadMore;
        host = Host.read();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows get no tap listener here, because their button is wired in FooterViewHolder.
        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer, parent, false);
            return new FooterViewHolder(v);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product, parent, false);
        final NormalViewHolder viewHolder = new NormalViewHolder(view);
        view.setOnClickListener(v -> {
            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Only product rows get this listener, never the footer, so the index falls within
            // filteredProducts.
            callback.onEdit(filteredProducts.get(viewHolder.getAdapterPosition()));
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, so a bad product leaves its row
        // partly bound instead of ending the app.
        try {
            if (holder instanceof NormalViewHolder) {
                final Product product = filteredProducts.get(position);

                final String price = "$" + StringUtils.DecimalWithoutZeros(product.sale_price);
                final String reference = "REF: " + product.prod_referencia;

                final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                normalViewHolder.bindView(position);
                // prod_nombre is trimmed without a null check, so a null name throws and is caught
                // below.
                normalViewHolder.product_name_text.setText(product.prod_nombre.trim());
                normalViewHolder.reference_text.setText(reference);
                normalViewHolder.category_name_text.setText(product.category_name);
                normalViewHolder.price_text.setText(price);

                // A missing image name still builds a URL, and Picasso shows ic_fastfood_72 both
                // while loading and on error.
                final String image_name = product.prod_imagen1 != null && !product.prod_imagen1.isEmpty() ? product.prod_imagen1 : "";
                final String imageUrl = host.local_host + "/images/products/" + image_name;

                Picasso.get()
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_fastfood_72)
                        .error(R.drawable.ic_fastfood_72)
                        .into(normalViewHolder.product_image);
            }

            // This is set on footer rows too, so a long press on the footer stores
            // filteredProducts.size().
            holder.itemView.setOnLongClickListener(v -> {
                setPosition(holder.getAdapterPosition());
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // One extra row at the end for the load-more footer
    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the footer. An empty list shows only the footer,
        // e.g. 0 products give 1 row and 20 products give 21.
        if (filteredProducts == null)
            return 0;

        if (filteredProducts.isEmpty())
            return 1;

        return filteredProducts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The row just past the products is the footer, e.g. position 20 with 20 products and
        // position 0 with none.
        if (position == filteredProducts.size())
            return FOOTER_VIEW;

        return super.getItemViewType(position);
    }

    public Product get(int position) {
        return filteredProducts.get(position);
    }

    /**
     * Empties the shown list in place, which after set() is also products. The footer stays,
     * because getItemCount() then returns 1.
     */
    public void clear() {
        int size = filteredProducts.size();
        filteredProducts.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Keeps the caller's list without copying, so add() later appends to that same list.
     */
    public void set(ArrayList<Product> products) {
        this.products = products;
        filteredProducts = products;
        notifyDataSetChanged();
    }

    public void add(ArrayList<Product> products) {
        // The new rows go in before the footer, e.g. at 20 to 29 when 10 join 20 products. While
        // both fields hold one list, as after set(), it is appended to once.
        int size = filteredProducts.size();
        this.products.addAll(products);
        // While a filter is active the two lists differ, and the new products join the shown list
        // without being matched against the query.
        if (filteredProducts != this.products) filteredProducts.addAll(products);
        notifyItemRangeInserted(size, products.size());
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public Filter getFilter() {
        // performFiltering runs on a worker thread, and publishResults assigns the result on the
        // main thread and redraws all rows, the footer included.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Product> filtered;

                // An empty query gives back products itself, so both fields share one list again
                // and add() appends to it once.
                if (charString.isEmpty())
                    filtered=products;
                else {
                    ArrayList<Product> filteredList = new ArrayList<>();
                    for (Product product : products) {
                        // All four fields must be non-null. The lowercased query is compared
                        // against the lowercased values.
                        if (product.prod_codigo.toLowerCase().contains(charString) ||
                                product.prod_referencia.toLowerCase().contains(charString) ||
                                product.prod_nombre.toLowerCase().contains(charString) ||
                                product.depa_codigo.toLowerCase().contains(charString))
                            filteredList.add(product);
                    }

                    filtered=filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values=filtered;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredProducts = (ArrayList<Product>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ActionCallback {
        /**
         * Receives the product of the tapped row, taken from filteredProducts.
         */
        void onEdit(Product product);
    }

    /**
     * A common base so onCreateViewHolder can return either kind of row, and onBindViewHolder
     * tells them apart with instanceof.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindView(int position) {

        }
    }

    public class NormalViewHolder extends ViewHolder {
        TextView product_name_text, reference_text, category_name_text, price_text;
        ImageView product_image;
        MaterialCardView materialCardView;

        public NormalViewHolder(View itemView) {
            super(itemView);

            product_name_text = itemView.findViewById(R.id.product_name_text);
            reference_text = itemView.findViewById(R.id.reference_text);
            category_name_text = itemView.findViewById(R.id.category_name_text);
            price_text = itemView.findViewById(R.id.price_text);
            product_image = itemView.findViewById(R.id.product_image);
            materialCardView = itemView.findViewById(R.id.materialCardView);
        }
    }

    /**
     * An inner class because its button uses the adapter's runnableLoadMore.
     */
    public class FooterViewHolder extends ViewHolder {
        MaterialButton btnLoad;

        public FooterViewHolder(View itemView) {
            super(itemView);

            btnLoad = itemView.findViewById(R.id.btnLoad);
            // Wired once at creation, so a recycled footer works without any binding.
            btnLoad.setOnClickListener(v -> {
                if (runnableLoadMore != null)
                    runnableLoadMore.run();
            });
        }
    }
}
