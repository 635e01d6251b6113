/*
 * Shows challenges under three tabs: the user's own, friends' and everyone's. It also opens
 * screens for challenge details, creating a challenge or reading help. onCreateView binds the
 * views, gets the Handler, attaches a ChallengeAdapter over the challenges list, and then setViews
 * styles the tabs and loads the own tab. Each tab click reloads through setData, which refills the
 * list the adapter holds and notifies it, then restyles the tabs so only one looks selected. A row
 * click reads the tapped Challenge by its position in that list.
 */
package evlevan.activ.PaginiActivitati.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import evlevan.activ.Doc;
import evlevan.activ.PaginiActivitati.CreazaChallenge;
import evlevan.activ.PaginiActivitati.DetaliiChallenge;
import evlevan.activ.PaginiActivitati.adapters.ChallengeAdapter;
import evlevan.activ.PaginiActivitati.model.challenge.Challenge;
import evlevan.activ.R;
import evlevan.activ.UserChallenge.ChallengeData;
import evlevan.activ.Util.Handler;

public class ChallengeFragment extends Fragment implements View.OnClickListener, ChallengeAdapter.OnChallengeClickListener {

    /**
     * Set in onCreateView before setViews runs, because setData reads challenge data and sport
     * names through it.
     */
    private Handler handler;

    @BindView(R.id.challenge_lv)
    RecyclerView mList;

    @BindView(R.id.challenge_btn_tale)
    Button btnMe;
    @BindView(R.id.challenge_btn_prieteni)
    Button btnPrieteni;
    @BindView(R.id.challenge_btn_toti)
    Button btnToti;

    @BindView(R.id.underline_c_me)
    View underlineMe;
    @BindView(R.id.underline_c_prieteni)
    View underlinePrieteni;
    @BindView(R.id.underline_c_toti)
    View underlineToti;

    @BindView(R.id.challenge_creaza)
    ImageView btnAdd;



    /**
     * The adapter holds this same object. setData clears and refills it in place, and assigning a
     * new list here would leave the adapter showing the old rows.
     */
    private List<Challenge> challenges = new ArrayList<>();
    private ChallengeAdapter mAdapter;
    /**
     * Type keys passed unchanged to Handler.getChallengeList to choose which set of challenges it
     * returns.
     */
    private static final String TYPE_ALL = "all";
    private static final String TYPE_ME = "me";
    private static final String TYPE_PRIETEN = "friends";

    public ChallengeFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){

        View view=inflater.inflate(R.layout.fragment_challenge,container,false);
        //bind elements
        ButterKnife.bind(this,view);

        handler=Handler.getInstance(getActivity());
        // Runs ahead of setViews, whose first setData call looks up sport names through this same
        // handler.
        handler.updateSports();

        //access views in activity
        ImageView filterImage=(ImageView)getActivity().findViewById(R.id.filter_results);
        ImageView searchImage=(ImageView)getActivity().findViewById(R.id.search_members);
        ImageView infoImage=(ImageView)getActivity().findViewById(R.id.activity_info);

        searchImage.setVisibility(View.GONE);
        filterImage.setVisibility(View.VISIBLE);


        // The info icon belongs to the host activity, so this replaces any listener another
        // fragment set on it. Whichever fragment last created its view gets the clicks.
        infoImage.setOnClickListener(this);
        filterImage.setVisibility(View.GONE);




        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        mList.setHasFixedSize(true);
        mList.setLayoutManager(layoutManager);

        // The adapter must exist before setViews, because setViews ends in setData, which calls
        // mAdapter.notifyDataSetChanged.
        mAdapter=new ChallengeAdapter(getActivity(),challenges,this);
        mList.setAdapter(mAdapter);


        setViews();





        return view;
    }

    /**
     * Gives all three buttons the same background and marks only the own tab as selected, in both
     * underline and text color. It then wires the click listener and loads the own challenges so
     * the list matches the highlighted tab.
     */
    private void setViews() {


        //by default the user's own challenges are selected
        btnToti.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnMe.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

        underlineToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnToti.setTextColor(getResources().getColor(R.color.tab_not_selected));

        underlinePrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnPrieteni.setTextColor(getResources().getColor(R.color.tab_not_selected));

        underlineMe.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        btnMe.setTextColor(getResources().getColor(R.color.tab_is_selected));

        btnMe.setOnClickListener(this);
        btnPrieteni.setOnClickListener(this);
        btnToti.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        setData(TYPE_ME);



    }

    /**
     * Rebuilds challenges for one tab type. ChallengeData holds parallel lists: the loop length
     * comes from getChallengeId, and index i is read from every other list, so each must be at
     * least that long or get throws IndexOutOfBoundsException. An empty id list leaves the tab
     * with no rows.
     */
    public void setData(String type) {

        challenges.clear();

        ChallengeData challengeData=handler.getChallengeList(getActivity(),type);

        for(int i=0;i<challengeData.getChallengeId().size();i++)
        {
            Challenge challenge=new Challenge();

            challenge.setChallengeId(challengeData.getChallengeId().get(i));
            challenge.setNume(challengeData.getNume().get(i));
            challenge.setPrenume(challengeData.getPrenume().get(i));
            challenge.setIdSport(challengeData.getIdSport().get(i));
            // ChallengeData does not carry the sport name, so it is resolved from the sport id
            // through the handler.
            challenge.setDenumireSport(handler.getSportsName(challengeData.getIdSport().get(i)));
            challenge.setNrActivitati(challengeData.getNrActivitati().get(i));
            challenge.setNrZile(challengeData.getNrZile().get(i));
            challenge.setMinim(challengeData.getMinim().get(i));
            challenge.setDataInceput(challengeData.getDataInceput().get(i));
            challenge.setDataSfarsit(challengeData.getDataSfarsit().get(i));
            challenge.setNrPuncte(challengeData.getNrPuncte().get(i));
            challenge.setMesaj(challengeData.getMesaj().get(i));


            challenges.add(challenge);
        }





        // A single full refresh after the rebuild, which the adapter sees because it shares the
        // list.
        mAdapter.notifyDataSetChanged();



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // Only the listed ids are handled. Row taps arrive through onChallengeClick instead.
        switch(v.getId())
        {
            case R.id.challenge_btn_tale:
                me();
                break;
            case R.id.challenge_btn_prieteni:
                prieteni();
                break;
            case R.id.challenge_btn_toti:
                toti();
                break;
            case R.id.activity_info:
                docs();
                break;
            case R.id.challenge_creaza:
                creeazaChallenge();
                break;

        }

    }

    @Override
    public void onChallengeClick(int position) {
        // position is an index into challenges, the list the adapter displays. The extra keys are
        // string literals, so the reading side must use the same spellings.
        Intent detailsIntent=new Intent(getActivity(), DetaliiChallenge.class);

        detailsIntent.putExtra("challengeId",challenges.get(position).getChallengeId());
        detailsIntent.putExtra("mesaj",challenges.get(position).getMesaj());

        startActivity(detailsIntent);
    }

    private void creeazaChallenge() {
        startActivity(new Intent(getActivity(), CreazaChallenge.class));
        // Called right after startActivity so the slide animations replace the default transition
        // for this launch.
        getActivity().overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
    }

    private void docs() {

        Intent detailsIntent=new Intent(getActivity(), Doc.class);
        // The page value marks this help request as coming from the challenge screen;
        // EvolutieFragment sends "Evolutie" to the same Doc screen.
        detailsIntent.putExtra("page","Challenge");

        startActivity(detailsIntent);

        getActivity().overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
    }

    /**
     * Loads all challenges, then styles this tab as selected and the other two as not. prieteni
     * and me follow the same steps with their own type and tab.
     */
    private void toti()
    {

        setData(TYPE_ALL);

        btnToti.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnMe.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

        underlineToti.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        btnToti.setTextColor(getResources().getColor(R.color.tab_is_selected));

        underlinePrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnPrieteni.setTextColor(getResources().getColor(R.color.tab_not_selected));

        underlineMe.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnMe.setTextColor(getResources().getColor(R.color.tab_not_selected));
    }


    private void prieteni()
    {

        setData(TYPE_PRIETEN);

        btnToti.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnMe.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

        underlineToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnToti.setTextColor(getResources().getColor(R.color.tab_not_selected));

        underlinePrieteni.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        btnPrieteni.setTextColor(getResources().getColor(R.color.tab_is_selected));

        underlineMe.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnMe.setTextColor(getResources().getColor(R.color.tab_not_selected));
    }

    /**
     * Repeats what setViews does at startup, without wiring the listeners again.
     */
    private void me()
    {

        setData(TYPE_ME);

        btnToti.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnMe.setBackgroundColor(getResources().getColor(R.color.whiteTheme));
        btnPrieteni.setBackgroundColor(getResources().getColor(R.color.whiteTheme));

        underlineToti.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnToti.setTextColor(getResources().getColor(R.color.tab_not_selected));

        underlinePrieteni.setBackgroundColor(getResources().getColor(R.color.underline_not_selected));
        btnPrieteni.setTextColor(getResources().getColor(R.color.tab_not_selected));

        underlineMe.setBackgroundColor(getResources().getColor(R.color.tab_is_selected));
        btnMe.setTextColor(getResources().getColor(R.color.tab_is_selected));
    }


}
