/*
 * Shows a list of session names as tappable rows, and opens SessonSubCatActivity for the tapped
 * name. Each row is inflated in onCreateViewHolder. onBindViewHolder then fills in the title,
 * blanks the count and attaches the click handler. The name list passed to the constructor is used
 * directly and is never copied, so getItemCount and the click handler read whatever that list
 * holds when they run.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.SessonSubCatActivity;

import app.database.MoviesDatabase;

import java.util.ArrayList;

public class CategoryAdapter4 extends RecyclerView.Adapter<CategoryAdapter4.CategoryViewHolder> {

    ArrayList<String> sessionNames;
    private Context context;
    private MoviesDatabase sessionRepo;

    public CategoryAdapter4(ArrayList<String> sessonNames, Context context) {

        this.sessionNames = sessonNames;
        this.context = context;
        sessionRepo = new MoviesDatabase(context);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        holder.titleView.setText(sessionNames.get(position));
        // RecyclerView reuses row views, so the count is set to empty on every bind. A reused row
        // therefore never keeps text from an earlier row.
        holder.countView.setText("");

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                        // The click uses the position captured at bind time and passes that name
                        // to the next screen under the "sesson_name" extra.
                        Intent intent = new Intent(context, SessonSubCatActivity.class);
                        intent.putExtra("sesson_name", sessionNames.get(position));


                        context.startActivity(intent);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = inflater.inflate(R.layout.custom_movie_catagires, viewGroup, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return sessionNames.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, countView;
        RelativeLayout rootLayout;

        CategoryViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_count);
            titleView = itemView.findViewById(R.id.tv_title);
            rootLayout = itemView.findViewById(R.id.rl_outter);
        }
    }

}
