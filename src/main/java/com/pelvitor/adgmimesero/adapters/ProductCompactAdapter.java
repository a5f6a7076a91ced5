/*
 * Shows a product list in a RecyclerView followed by one footer row whose button runs the
 * load-more callback, so there is one more row than there are filtered products. set() replaces
 * the backing list, add() appends a page, and the Filter swaps filteredProducts for a text-matched
 * subset of products. Every position-based method, including get() and the row click, reads
 * filteredProducts. Tapping a product row passes it to ActionCallback.onEdit, its cart button
 * passes it to OrderRepository.addOrderDetail, and a long press stores the row index that
 * getPosition() returns.
 */
package com.pelvitor.adgmimesero.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.models.Host;
import com.pelvitor.adgmimesero.models.Product;
import com.pelvitor.adgmimesero.repositories.OrderRepository;
import com.pelvitor.adgmimesero.utils.StringUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductCompactAdapter extends RecyclerView.Adapter<ProductCompactAdapter.ViewHolder> implements Filterable {

    /**
     * Run by the footer's load button; when it is null the button does nothing.
     */
    private final Runnable runnableLoadMore;
    private final ActionCallback callback;
    /**
     * Read once at construction; its local_host is the base of every product image URL.
     */
    private final Host host;
    private ArrayList<Product> products = new ArrayList<>();
    /**
     * Rows actually shown. After set() or an empty query this is the same object as products;
     * otherwise it is a separate list built by the filter.
     */
    private ArrayList<Product> filteredProducts = new ArrayList<>();
    /**
     * Last long-pressed adapter position, written by the long-click listener and read through
     * getPosition(); starts at 0.
     */
    private int position;

    /**
     * View type of the trailing footer row; product rows keep the default type 0 from
     * super.getItemViewType.
     */
    private static final int FOOTER_VIEW = 1;

    public ProductCompactAdapter(ActionCallback callback, Runnable runnableLoadMore) {
        this.callback = callback;
        this.runnableLoadMore = runnableLoadMore;
        this.host = Host.read();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer, parent, false);
            return new FooterViewHolder(v);
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_compact, parent, false);
        final NormalViewHolder normalViewHolder = new NormalViewHolder(v);

        // The listener is attached once per holder, so it reads the holder's adapter position at
        // click time instead of capturing one; NO_POSITION means the row is not laid out, and the
        // click is dropped.
        v.setOnClickListener(view -> {
            if (normalViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            callback.onEdit(filteredProducts.get(normalViewHolder.getAdapterPosition()));
        });

        return normalViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        try {
            if (holder instanceof NormalViewHolder) {

                final Product product = filteredProducts.get(position);
                String price = "$" + StringUtils.DecimalWithoutZeros(product.sale_price);

                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                normalViewHolder.bindView(position);

                normalViewHolder.product_name_text.setText(product.prod_nombre.trim());
                normalViewHolder.price_text.setText(price);

                // This listener is rebound on every bind so that it captures this row's product
                // rather than one from an earlier use of the recycled holder.
                normalViewHolder.addToCartBtn.setOnClickListener(view -> OrderRepository.addOrderDetail(product));

                //Load Product Image.-
                String image_name = (product.prod_imagen1 == null || product.prod_imagen1.isEmpty()) ? "" : product.prod_imagen1;
                // With no image name, the URL ends at the products folder; the same fast-food
                // drawable serves as placeholder and error image.
                String imagePath = host.local_host+"/images/products/"+image_name;

                Picasso.get()
                        .load(imagePath)
                        .placeholder(R.drawable.ic_fastfood_72)
                        .error(R.drawable.ic_fastfood_72)
                        .into(normalViewHolder.product_image);


            }

            // Set for footer and product rows alike; returning false leaves the long press
            // unconsumed, so other long-press handling still runs after the position is stored.
            holder.itemView.setOnLongClickListener(v -> {
                setPosition(holder.getAdapterPosition());
                return false;
            });

        } catch (Exception e) {
            // An exception while binding one row is printed, and that row keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        if (filteredProducts == null) return 0;

        // With no products, only the footer row is shown.
        if (filteredProducts.isEmpty()) return 1;

        // For example, three products give four rows: positions 0 to 2 hold products and position
        // 3 holds the footer.
        return filteredProducts.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {

        // The position just past the last product is the footer; with an empty list that is
        // position 0.
        if (position == filteredProducts.size()) return FOOTER_VIEW;

        return super.getItemViewType(position);
    }

    public Product get(int position) {
        return filteredProducts.get(position);
    }

    public void clear() {
        // The size is read before clearing so the removal covers every product row while the
        // footer stays. When both fields hold one list, this empties products too.
        final int size = filteredProducts.size();
        filteredProducts.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void set(ArrayList<Product> products) {
        this.products = products;
        this.filteredProducts = this.products;
        notifyDataSetChanged();
    }

    public void add(ArrayList<Product> products) {
        // The new rows go in before the footer. While both fields hold one list, as after set() or
        // an empty filter, it is appended to once.
        final int size = this.filteredProducts.size();
        this.products.addAll(products);
        if (this.filteredProducts != this.products) this.filteredProducts.addAll(products);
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
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on the Filter's worker thread. The query and each field are lowercased, so
                // the match ignores case.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<Product> filtered;
                if (charString.isEmpty()) {

                    // An empty query shares the full list itself rather than a copy.
                    filtered = products;

                } else {
                    ArrayList<Product> filteredList = new ArrayList<Product>();

                    for (Product product : products) {
                        // A product matches if its code, reference, name or department code
                        // contains the query; for example "piz" matches the name "Pizza Grande".
                        if (product.prod_codigo.toLowerCase().contains(charString) ||
                                product.prod_referencia.toLowerCase().contains(charString) ||
                                product.prod_nombre.toLowerCase().contains(charString) ||
                                product.depa_codigo.toLowerCase().contains(charString)) filteredList.add(product);
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, where the list swap and the full refresh happen together.
                filteredProducts = (ArrayList<Product>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindView(int pos) {

        }
    }

    public class FooterViewHolder extends ViewHolder {

        MaterialButton btnLoad;

        public FooterViewHolder(View v) {
            super(v);
            this.btnLoad = v.findViewById(R.id.btnLoad);
            // Bound once in the constructor, since the footer shows no per-row data.
            btnLoad.setOnClickListener(view -> {
                if (runnableLoadMore != null)
                    runnableLoadMore.run();
            });
        }
    }

    public class NormalViewHolder extends ViewHolder {

        TextView product_name_text, price_text;
        ImageView product_image;
        ImageButton addToCartBtn;
        MaterialCardView materialCardView;

        public NormalViewHolder(View v) {
            super(v);
            this.product_name_text = v.findViewById(R.id.product_name_text);
            this.price_text = v.findViewById(R.id.price_text);
            this.product_image = v.findViewById(R.id.product_image);
            this.addToCartBtn = v.findViewById(R.id.addToCartBtn);
            this.materialCardView = v.findViewById(R.id.materialCardView);
        }

    }

    /**
     * Implemented by the screen to react to a tapped product row.
     */
    public interface ActionCallback {
        void onEdit(Product item);
    }

}
